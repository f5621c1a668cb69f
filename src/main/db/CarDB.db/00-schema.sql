-- CarDB.db: the car catalogue (brand -> factory -> series -> year style -> model)
CREATE TABLE car_brand(id INTEGER PRIMARY KEY, name VARCHAR(30), alpha VARCHAR(2));
CREATE TABLE car_factory(id INTEGER PRIMARY KEY, name VARCHAR(50), brandID INTEGER, isimport INTEGER);
CREATE TABLE car_series(id INTEGER PRIMARY KEY, name VARCHAR(50), factoryID INTEGER, auto_status INTEGER);
CREATE TABLE car_year_style(id INTEGER PRIMARY KEY, name VARCHAR(30), seriesID INTEGER);
CREATE TABLE car_info(id INTEGER PRIMARY KEY, name VARCHAR(80), yearStyleID INTEGER, brandID INTEGER,
	seriesID INTEGER, factoryID INTEGER);
