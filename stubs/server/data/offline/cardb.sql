-- The car catalogue of offline package 14 (车型库), built with sqlite3 into the package's android/FenmeZa.db;
-- the app puts it in place of CarDB.db. Same schema and rows as the shipped one, with the 2016 models added.
CREATE TABLE car_brand(id INTEGER PRIMARY KEY, name VARCHAR(30), alpha VARCHAR(2));
CREATE TABLE car_factory(id INTEGER PRIMARY KEY, name VARCHAR(50), brandID INTEGER, isimport INTEGER);
CREATE TABLE car_series(id INTEGER PRIMARY KEY, name VARCHAR(50), factoryID INTEGER, auto_status INTEGER);
CREATE TABLE car_year_style(id INTEGER PRIMARY KEY, name VARCHAR(30), seriesID INTEGER);
CREATE TABLE car_info(id INTEGER PRIMARY KEY, name VARCHAR(80), yearStyleID INTEGER, brandID INTEGER,
	seriesID INTEGER, factoryID INTEGER);
INSERT INTO car_brand VALUES(1,'奥迪','A'),(2,'大众','D'),(3,'丰田','F');
INSERT INTO car_factory VALUES(11,'一汽-大众奥迪',1,0),(12,'奥迪(进口)',1,1),(21,'上汽大众',2,0),(22,'一汽-大众',2,0),(31,'广汽丰田',3,0),
	(32,'一汽丰田',3,0);
INSERT INTO car_series VALUES(111,'奥迪A4L',11,1),(112,'奥迪Q5',11,1),(121,'奥迪A8',12,1),(211,'帕萨特',21,1),(221,'速腾',22,1),(311,'凯美瑞',31,1),
	(113,'奥迪Q3',11,1),(212,'途观',21,1),(321,'卡罗拉',32,1);
INSERT INTO car_year_style VALUES(1111,'2015款',111),(1112,'2014款',111),(1121,'2015款',112),(1211,'2014款',121),
	(2111,'2015款',211),(2211,'2015款',221),(3111,'2015款',311),
	(1113,'2016款',111),(1131,'2016款',113),(2112,'2016款',211),(2121,'2016款',212),(3211,'2016款',321);
INSERT INTO car_info VALUES(11111,'35 TFSI 自动标准型',1111,1,111,11),(11112,'45 TFSI quattro 个性运动型',1111,1,111,11),
	(11121,'30 TFSI 手动舒适型',1112,1,111,11),(11211,'40 TFSI 技术型',1121,1,112,11),(12111,'50 TFSI quattro 豪华型',1211,1,121,12),
	(21111,'1.8TSI DSG 尊荣版',2111,2,211,21),(22111,'1.4TSI 自动豪华型',2211,2,221,22),(31111,'2.0G 豪华版',3111,3,311,31),
	(11131,'40 TFSI quattro 运动型',1113,1,111,11),(11311,'35 TFSI 风尚型',1131,1,113,11),(21121,'1.8TSI DSG 御尊版',2112,2,211,21),
	(21211,'1.8TSI 自动两驱风尚版',2121,2,212,21),(32111,'1.6L CVT GL',3211,3,321,32);
