-- Best U: the bundled database R.raw.mydb.
-- The build turns this text into the SQLite file with
--     sqlite3 target/db-res/raw/mydb < src/main/db/mydb.sql
-- DB.java copies that file into the app's databases folder on the first open().
--
-- user_version is 1, the same as DB.DB_VERSION, so SQLiteOpenHelper neither calls
-- onCreate nor onUpgrade on the copy (both are empty there anyway) and needs no write.
-- Every row has lang NULL, so it serves every locale.

PRAGMA user_version = 1;

BEGIN TRANSACTION;

-- Opened by SQLiteOpenHelper, which keeps its locale here.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES('en_US');

-- Authors. Read by position: 0 _id, 1 who, 2 pic, 3 unlocked.
--   pic:      a drawable name, or a file path starting with '/'
--   unlocked: 'u', or 'l' for an author that cannot be changed or deleted
--   catalog:  's' for voice authors, NULL for text authors
CREATE TABLE whoisit (
    _id INTEGER PRIMARY KEY,
    who TEXT,
    pic TEXT,
    unlocked TEXT,
    catalog TEXT,
    lang TEXT
);

-- Warm words, and the records of voice authors. Read by position: 0 _id,
-- 1 complement, 3 picC, 7 votetxt.
--   who_id:   whoisit._id
--   picC:     a drawable name; for a voice record, the path of its sound file
--   man:      0, 1, or 3 for both genders
--   unlocked: 'u', 'l' for protected, '7' for a Secret of the World not yet found
--   votetxt:  '1' liked, '0' not
CREATE TABLE tcomplement (
    _id INTEGER PRIMARY KEY,
    complement TEXT,
    who_id INTEGER,
    picC TEXT,
    man INTEGER,
    unlocked TEXT,
    lang TEXT,
    votetxt TEXT
);

-- Victories, dreams, nonsense and wisdom.
--   id_c: the tcomplement._id a victory links to, or 37000 dream, 37001 nonsense,
--         37002 wisdom
--   pic:  a drawable name, or a file path starting with '/'
CREATE TABLE wins_t (
    _id INTEGER PRIMARY KEY,
    win TEXT,
    id_c INTEGER,
    pic TEXT,
    votetxt TEXT,
    unlocked TEXT,
    lang TEXT
);

-- whoisit(_id, who, pic, unlocked, catalog, lang)
-- 6 and 7: the boss level (level 17) takes its texts only from these two.
-- 8 and 17: left out of the main page, the games and the alarms.
-- 11, 12, 13, 15, 16: left out of the alarms (14 is not).
INSERT INTO whoisit VALUES(1, 'Котик Мурзик', 'cat1', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(2, 'Пёс Барбос', 'dog1', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(3, 'Мини-пиг Хрюня', 'pig1', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(4, 'Мама', 'heart', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(5, 'Лучший друг', 'ic_launcher13', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(6, 'Хранитель Времени', 'bliz', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(7, 'Вселенная', 'bliz', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(8, 'Секреты Мира', 'bliz', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(9, 'Солнышко', 'heart', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(10, 'Ёжик', 'ic_launcher13', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(11, 'Бабушка', 'heart', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(12, 'Дедушка', 'dog1', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(13, 'Сестрёнка', 'cat1', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(14, 'Братишка', 'pig1', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(15, 'Учитель', 'ic_launcher13', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(16, 'Соседка', 'heart', 'u', NULL, NULL);
INSERT INTO whoisit VALUES(17, 'Я из будущего', 'ic_launcher13', 'u', NULL, NULL);
-- A voice author: its records are tcomplement rows whose picC is a sound file.
INSERT INTO whoisit VALUES(18, 'Мой голос', 'bliz', 'u', 's', NULL);

-- tcomplement(_id, complement, who_id, picC, man, unlocked, lang, votetxt)
-- _id 1 is the warm word a new victory links to by default.
-- The alarms and the love previews skip _id 1 to 20.
INSERT INTO tcomplement VALUES(1, 'Ты — самое тёплое солнышко на свете!', 1, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(2, 'Гав! Ты лучший человек на свете!', 2, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(3, 'Хрю! Ты очень славный человек!', 3, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(4, 'Я тобой горжусь!', 4, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(5, 'С тобой всегда интересно!', 5, 'ic_launcher13', 3, 'u', NULL, '0');
-- The boss level (authors 6 and 7).
INSERT INTO tcomplement VALUES(6, 'Время на твоей стороне.', 6, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(7, 'Каждая минута с тобой бесценна.', 6, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(8, 'Даже часы замирают, когда ты улыбаешься.', 6, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(9, 'Вселенная рада, что ты в ней есть.', 7, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(10, 'Звёзды светят немного ярче ради тебя.', 7, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(11, 'Ты — маленькое чудо огромного космоса.', 7, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(12, 'Кушай пирожки и будь счастливым человеком!', 11, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(13, 'Ты моя радость и гордость.', 11, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(14, 'Всё будет хорошо, поверь старику.', 12, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(15, 'Ты лучший человек в нашей семье!', 13, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(16, 'У тебя светлая голова!', 15, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(17, 'Как хорошо, что мы соседи!', 16, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(18, 'Спасибо тебе за то, что не сдаёшься.', 17, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(19, 'Привет из будущего: у нас всё хорошо!', 17, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(20, 'Каждый открытый секрет делает мир немного теплее.', 8, 'ic_launcher13', 3, 'u', NULL, '0');
-- Котик Мурзик.
INSERT INTO tcomplement VALUES(21, 'Мур! Рядом с тобой всегда уютно.', 1, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(22, 'Ты умеешь дарить тепло, как мягкий плед.', 1, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(23, 'Мурлычу от радости, когда ты улыбаешься.', 1, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(24, 'Твоя доброта согревает всех вокруг.', 1, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(25, 'Свернусь клубочком и буду ждать тебя дома.', 1, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(26, 'Ты заслуживаешь самого вкусного чая и долгого отдыха.', 1, 'ic_launcher13', 3, 'u', NULL, '0');
-- Пёс Барбос
INSERT INTO tcomplement VALUES(27, 'Я всегда рад тебя видеть!', 2, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(28, 'С тобой любая прогулка — праздник.', 2, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(29, 'Ты верный и надёжный друг, и это бесценно.', 2, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(30, 'Виляю хвостом от одной мысли о тебе!', 2, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(31, 'Ты справишься, а я буду рядом.', 2, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(32, 'Каждый день с тобой — приключение, даже если мы просто гуляем во дворе.', 2, 'ic_launcher13', 3, 'u', NULL, '0');
-- Мини-пиг Хрюня
INSERT INTO tcomplement VALUES(33, 'Ты сильнее, чем думаешь.', 3, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(34, 'Хрю-хрю! Сегодня будет хороший день.', 3, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(35, 'Твоя улыбка — моё любимое лакомство.', 3, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(36, 'Ты умеешь радоваться мелочам, и это талант.', 3, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(37, 'Защищу тебя от любой грусти!', 3, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(38, 'Ты делаешь мир мягче и добрее.', 3, 'ic_launcher13', 3, 'u', NULL, '0');
-- Мама
INSERT INTO tcomplement VALUES(39, 'Ты самое дорогое, что у меня есть.', 4, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(40, 'Береги себя, ты у меня одно такое чудо.', 4, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(41, 'Ты всегда можешь на меня положиться.', 4, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(42, 'Я верю в тебя, что бы ни случилось.', 4, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(43, 'Отдохни немного, ты и так большой молодец.', 4, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(44, 'Когда ты улыбаешься, у меня на душе светло и спокойно. Помни: дома тебя всегда ждут.', 4, 'ic_launcher13', 3, 'u', NULL, '0');
-- Лучший друг
INSERT INTO tcomplement VALUES(45, 'Спасибо, что ты есть.', 5, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(46, 'Ты умеешь поддержать как никто другой.', 5, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(47, 'Давай сегодня порадуемся чему-нибудь вместе!', 5, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(48, 'Ты классный человек, и это правда.', 5, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(49, 'Твои идеи делают жизнь ярче.', 5, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(50, 'Всё получится, я в тебя верю.', 5, 'ic_launcher13', 3, 'u', NULL, '0');
-- Солнышко
INSERT INTO tcomplement VALUES(51, 'Ты светишься изнутри!', 9, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(52, 'Пусть сегодня всё сложится легко.', 9, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(53, 'Ты приносишь свет даже в пасмурный день.', 9, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(54, 'Доброе утро, чудесный человек!', 9, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(55, 'Ты заслуживаешь всего самого хорошего.', 9, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(56, 'Тёплых тебе лучей и спокойного вечера.', 9, 'ic_launcher13', 3, 'u', NULL, '0');
-- Ёжик
INSERT INTO tcomplement VALUES(57, 'Обнимаю тебя осторожно, но от всей души!', 10, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(58, 'С тобой даже ёжикам не колко.', 10, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(59, 'Несу тебе яблочко и хорошее настроение!', 10, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(60, 'Даже в тумане ты найдёшь свою дорогу.', 10, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(61, 'Фыр-фыр! Ты сегодня прекрасно выглядишь.', 10, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(62, 'Я охраняю все твои добрые дела.', 10, 'ic_launcher13', 3, 'u', NULL, '0');
-- Бабушка, Дедушка, Сестрёнка, Братишка, Учитель, Соседка
INSERT INTO tcomplement VALUES(63, 'Ты у меня самое большое сокровище.', 11, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(64, 'Ты растёшь хорошим человеком.', 12, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(65, 'Умница! Так держать!', 12, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(66, 'Мне с тобой ничего не страшно.', 13, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(67, 'Ты всегда знаешь, как меня рассмешить.', 13, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(68, 'Я всегда за тебя горой!', 14, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(69, 'Ты крутой человек, без шуток.', 14, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(70, 'Вместе мы со всем справимся.', 14, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(71, 'Ошибки — это ступеньки к успеху.', 15, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(72, 'Ты учишься быстрее, чем думаешь.', 15, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(73, 'Твоё «здравствуйте» украшает мой день.', 16, 'ic_launcher13', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(74, 'Заходи на чай, я испекла пирог!', 16, 'ic_launcher13', 3, 'u', NULL, '0');
-- Я из будущего
INSERT INTO tcomplement VALUES(75, 'Всё, что ты делаешь сейчас, однажды расцветёт.', 17, 'ic_launcher13', 3, 'u', NULL, '0');
-- The 16 Secrets of the World (author 8): unlocked '7' until a game reveals one,
-- which sets it to 'l'. The progress screens count them against 16.
INSERT INTO tcomplement VALUES(76, 'Где-то в мире прямо сейчас кто-то думает о тебе с теплом.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(77, 'Облака — это подушки, которые небо взбивает для снов.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(78, 'Каждая улыбка делает день на секунду длиннее.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(79, 'Ёжики охраняют самые добрые записи.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(80, 'Мини-пиги умеют хранить тайны лучше всех.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(81, 'Звёзды подмигивают тем, кто не сдаётся.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(82, 'Котики мурлычут, чтобы чинить грустные сердца.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(83, 'Дождь стучит в окно, чтобы напомнить: дома уютно.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(84, 'Добрые слова никогда не теряются, они просто летят дальше.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(85, 'Луна каждую ночь проверяет, все ли спят спокойно.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(86, 'Собаки с первого взгляда знают, кто хороший человек.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(87, 'Радуга появляется, когда небо счастливо.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(88, 'Желание, загаданное на первую снежинку, становится ближе.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(89, 'Тёплое слово греет дольше, чем горячий чай.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(90, 'Каждое утро мир начинается немного заново.', 8, 'ic_launcher13', 3, '7', NULL, '0');
INSERT INTO tcomplement VALUES(91, 'Самый главный секрет: этот мир рад тебе.', 8, 'ic_launcher13', 3, '7', NULL, '0');
-- Records of the voice author 18: complement is the title, picC the sound file.
-- When the file is missing, playback falls back to the sound bundled with the app.
INSERT INTO tcomplement VALUES(92, 'Доброе утро!', 18, '/sdcard/BestU/voice1.3gp', 3, 'u', NULL, '0');
INSERT INTO tcomplement VALUES(93, 'Спокойной ночи!', 18, '/sdcard/BestU/voice2.3gp', 3, 'u', NULL, '0');

-- wins_t(_id, win, id_c, pic, votetxt, unlocked, lang)
-- Victories: id_c is the warm word the victory links to.
INSERT INTO wins_t VALUES(21, 'Утренняя зарядка сделана!', 1, 'a_epicwin0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(22, 'Прочитана целая книга!', 42, 'a_epicwin0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(23, 'Первый пирог удался на славу!', 35, 'a_epicwin0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(24, 'Помощь другу в трудный день.', 46, 'a_epicwin0', '0', 'u', NULL);
-- Dreams (37000)
INSERT INTO wins_t VALUES(25, 'Увидеть северное сияние.', 37000, 'a_dream0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(26, 'Научиться играть на гитаре.', 37000, 'a_dream0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(27, 'Вырастить маленький сад на балконе.', 37000, 'a_dream0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(28, 'Съездить к морю всей семьёй.', 37000, 'a_dream0', '0', 'u', NULL);
-- Nonsense (37001)
INSERT INTO wins_t VALUES(29, 'Научить кота говорить «спасибо».', 37001, 'a_crazy0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(30, 'Построить замок из подушек до потолка.', 37001, 'a_crazy0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(31, 'Станцевать с пингвином под дождём.', 37001, 'a_crazy0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(32, 'Покрасить облако в розовый цвет.', 37001, 'a_crazy0', '0', 'u', NULL);
-- Wisdom (37002)
INSERT INTO wins_t VALUES(33, 'Маленькие шаги тоже ведут к цели.', 37002, 'a_wisdom0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(34, 'Отдых — это тоже часть работы.', 37002, 'a_wisdom0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(35, 'Доброта возвращается, даже если не сразу.', 37002, 'a_wisdom0', '0', 'u', NULL);
INSERT INTO wins_t VALUES(36, 'Лучший день для начала — сегодня.', 37002, 'a_wisdom0', '0', 'u', NULL);

COMMIT;
