-- FenmeZa.db: the user's cars, regions and reminder items (MyDBHelper version 3)
PRAGMA user_version = 3;
CREATE TABLE my_car(id Integer PRIMARY KEY, carInfo varchar(30), totalDistance Integer, isCurrentCar Integer,
	brandID Integer, seriesID Integer, AVG_ECON Integer, AVG_NIAN varchar(30), chepai varchar(30), name varchar(30),
	carInfoID INT, carData VARCHAR(200), chepaiIndex INT, carScore VARCHAR(20), json text);
CREATE TABLE province(id INTEGER PRIMARY KEY, name VARCHAR(30));
CREATE TABLE city(id INTEGER PRIMARY KEY, name VARCHAR(30), provinceid INTEGER);
CREATE TABLE alert_items(id INTEGER PRIMARY KEY AUTOINCREMENT, categoryID INTEGER, itemTitle VARCHAR(50),
	myCarID INTEGER, alertTime INTEGER, status INTEGER DEFAULT 0, onOff INTEGER DEFAULT 1, carBrandID INTEGER,
	isDispose INTEGER DEFAULT 0, config TEXT, nameText VARCHAR(50), startTime VARCHAR(30), endTime VARCHAR(30),
	isAutoAdd INTEGER DEFAULT 0, tag INTEGER, isAheadTime INTEGER DEFAULT 0, isSetting INTEGER DEFAULT 1,
	alarmjson TEXT, repeatDays INTEGER, itemTitlemodification INTEGER DEFAULT 0);
