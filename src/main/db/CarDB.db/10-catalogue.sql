-- a small catalogue: three brands, each with its factory, series, year styles and models;
-- every brand id has a logo res/raw/s<id>.png
INSERT INTO car_brand VALUES(1,'奥迪','A'),(2,'大众','D'),(3,'丰田','F');
INSERT INTO car_factory VALUES(11,'一汽-大众奥迪',1,0),(12,'奥迪(进口)',1,1),(21,'上汽大众',2,0),(22,'一汽-大众',2,0),(31,'广汽丰田',3,0);
INSERT INTO car_series VALUES(111,'奥迪A4L',11,1),(112,'奥迪Q5',11,1),(121,'奥迪A8',12,1),(211,'帕萨特',21,1),(221,'速腾',22,1),(311,'凯美瑞',31,1);
INSERT INTO car_year_style VALUES(1111,'2015款',111),(1112,'2014款',111),(1121,'2015款',112),(1211,'2014款',121),
	(2111,'2015款',211),(2211,'2015款',221),(3111,'2015款',311);
INSERT INTO car_info VALUES(11111,'35 TFSI 自动标准型',1111,1,111,11),(11112,'45 TFSI quattro 个性运动型',1111,1,111,11),
	(11121,'30 TFSI 手动舒适型',1112,1,111,11),(11211,'40 TFSI 技术型',1121,1,112,11),(12111,'50 TFSI quattro 豪华型',1211,1,121,12),
	(21111,'1.8TSI DSG 尊荣版',2111,2,211,21),(22111,'1.4TSI 自动豪华型',2211,2,221,22),(31111,'2.0G 豪华版',3111,3,311,31);
