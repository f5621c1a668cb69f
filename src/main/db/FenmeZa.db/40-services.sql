-- one-key emergency phones and the operation-guide cache (columns: Javabean/PhoneNumber.java and
-- Javabean/CaoZuoZhiNanCache.java constants)
-- phone_number: id 1 insurer, 2 accident, 3 highway rescue, 4 rescue firm, 7 brand after-sales
-- (YiJianYingJiFinalPageActivity and YingJiDianHuaActivity use these ids). phoneNumber starts ''
-- (never NULL: callers call .length() on it); YiJianYingJiSettingPhone fills it.
-- json_path: rows with gaosu_putong 0 list the numbers to choose from there (by kind); rows 2 and 3
-- (gaosu_putong 1) are fetched together for a province from row 2's json_path + "?province=".
-- titleName is the title of the choice list.
CREATE TABLE phone_number(id INTEGER PRIMARY KEY, fristPhoneName VARCHAR(30), secondPhoneName VARCHAR(30),
	phoneNumber VARCHAR(30) NOT NULL DEFAULT '', phoneColor VARCHAR(10), imageName VARCHAR(50),
	titleName VARCHAR(50), json_path VARCHAR(200), gaosu_putong INTEGER DEFAULT 0);
INSERT INTO phone_number VALUES(1,'保险报案','保险公司','','#3388dd','acute_dianhua_icon','保险公司救援电话',
	'http://api.autoservice.example/dictionary/sosTelephone.json?type=bx',0);
INSERT INTO phone_number VALUES(2,'事故报警','交通事故报警','','#ff7f00','acute_dianhua_icon','事故报警电话',
	'http://api.autoservice.example/dictionary/sosTelephone.json',1);
INSERT INTO phone_number VALUES(3,'高速救援','高速公路救援','','#cc3333','acute_dianhua_icon','高速救援电话',
	'http://api.autoservice.example/dictionary/sosTelephone.json',1);
INSERT INTO phone_number VALUES(4,'道路救援','救援公司','','#33aa55','acute_dianhua_icon','救援公司',
	'http://api.autoservice.example/dictionary/sosTelephone.json?type=rescue',0);
INSERT INTO phone_number VALUES(7,'品牌售后','品牌售后支持','','#9966cc','acute_dianhua_icon','品牌售后支持',
	'http://api.autoservice.example/dictionary/sosTelephone.json?type=logo',0);
-- the operation way the user linked for each operation category (written by CaoZuoZhiNanFinalPage)
CREATE TABLE CaoZuoZhiNanCache(id VARCHAR(30), categoryid VARCHAR(30), content TEXT, title VARCHAR(100));
