-- remindDB.db: the reminder categories (rows 1-6, 7 = driving limit, left out everywhere)
CREATE TABLE alert_category(id INTEGER PRIMARY KEY, categoryName VARCHAR(30), summary TEXT, repeatDays INTEGER,
	isRepeat INTEGER, alertHour VARCHAR(10), nextAlertTime INTEGER, nextAlertTitle VARCHAR(50), items TEXT,
	onOff INTEGER, alertText TEXT, description TEXT, descriptionImage VARCHAR(100), preAlertTime INTEGER,
	config TEXT, repeatDaysText VARCHAR(50), isDelete INTEGER, addRemindText VARCHAR(50), alarmJson TEXT);
