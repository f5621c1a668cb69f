-- my_collection: the articles the user starred (FinalPageActivity); uid holds the article's ids.
-- DBControl.selectAllMyCollection creates it only when it is first read, but selectMyCollection and
-- delectCollectionByUID read it directly, so the shipped database holds it (same schema).
CREATE TABLE my_collection(id Integer PRIMARY KEY AUTOINCREMENT, title VARCHAR(200), type VARCHAR(10),
	summary VARCHAR(200), image_path VARCHAR(100), image_name VARCHAR(70), uid VARCHAR(20));
