-- Schema and seed rows, run line by line on first open (one statement per line).
-- Column order matters: the code reads select * rows by position.
CREATE TABLE exercises (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, lang TEXT, id_ INTEGER, id_type INTEGER, text TEXT);
CREATE TABLE exercises_types (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, id_ INTEGER, lang TEXT);
CREATE TABLE exercises_photo (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, id_exercise INTEGER, number_foto INTEGER);
CREATE TABLE supersets (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, repet_circles INTEGER, lang TEXT, id_ INTEGER, recovery INTEGER, custom INTEGER, photo TEXT, time INTEGER, info_kcla TEXT);
CREATE TABLE supersets_exercises (id INTEGER PRIMARY KEY AUTOINCREMENT, id_exercise INTEGER, id_superset INTEGER, order_exercise_id INTEGER, time INTEGER);
CREATE TABLE super_sets_circle_reps (id INTEGER PRIMARY KEY AUTOINCREMENT, id_supersets_exercises INTEGER, circle_number INTEGER, circle_reps TEXT);
CREATE TABLE advice (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, description TEXT, photo TEXT, id_ INTEGER, lang TEXT, link TEXT);

-- Exercise types 1-4 (Fragment1 shows four tiles).
INSERT INTO exercises_types (id, name, id_, lang) VALUES (1, 'Upper abs', 1, 'en');
INSERT INTO exercises_types (id, name, id_, lang) VALUES (2, 'Lower abs', 2, 'en');
INSERT INTO exercises_types (id, name, id_, lang) VALUES (3, 'Obliques', 3, 'en');
INSERT INTO exercises_types (id, name, id_, lang) VALUES (4, 'Full core', 4, 'en');

-- Exercises (ids below 74) and one photo row each: images/<name>1.png, <name>2.png, video/<name>1.mp4.
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (1, 'Crunches', 'en', 1, 1, 'Works the upper abs. Lie on your back with knees bent. Lift your shoulders off the floor, squeeze your abs, then lower slowly.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (2, 'Sit-ups', 'en', 2, 1, 'Works the whole front of the abs. Lie on your back with feet flat. Curl up until you sit upright, then roll back down with control.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (3, 'Toe touches', 'en', 3, 1, 'Works the upper abs. Lie on your back with legs straight up. Reach your hands to your toes, then lower your shoulders.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (4, 'Leg raises', 'en', 4, 2, 'Works the lower abs. Lie flat with legs straight. Raise your legs to ninety degrees, then lower them without touching the floor.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (5, 'Reverse crunches', 'en', 5, 2, 'Works the lower abs. Lie on your back with knees bent. Pull your knees to your chest and lift your hips, then lower slowly.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (6, 'Flutter kicks', 'en', 6, 2, 'Works the lower abs and hip flexors. Lie flat with legs a little off the floor. Kick them up and down in small quick moves.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (7, 'Russian twists', 'en', 7, 3, 'Works the obliques. Sit with knees bent and lean back a little. Turn your upper body from side to side.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (8, 'Bicycle crunches', 'en', 8, 3, 'Works the obliques and upper abs. Lie on your back, hands behind your head. Bring each elbow to the opposite knee in turn.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (9, 'Side plank', 'en', 9, 3, 'Works the obliques. Lie on one side and lift your hips on one forearm. Keep your body straight and hold.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (10, 'Plank', 'en', 10, 4, 'Works the whole core. Rest on your forearms and toes. Keep your body in a straight line and hold.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (11, 'Mountain climbers', 'en', 11, 4, 'Works the core and raises the heart rate. Start in a high plank. Drive your knees to your chest one after the other, fast.');
INSERT INTO exercises (id, name, lang, id_, id_type, text) VALUES (12, 'Hollow hold', 'en', 12, 4, 'Works the whole core. Lie on your back, lift your arms, shoulders and legs off the floor and hold the shape.');
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (1, 'crunches', 1, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (2, 'situps', 2, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (3, 'toe_touches', 3, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (4, 'leg_raises', 4, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (5, 'reverse_crunches', 5, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (6, 'flutter_kicks', 6, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (7, 'russian_twists', 7, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (8, 'bicycle_crunches', 8, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (9, 'side_plank', 9, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (10, 'plank', 10, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (11, 'mountain_climbers', 11, 2);
INSERT INTO exercises_photo (id, name, id_exercise, number_foto) VALUES (12, 'hollow_hold', 12, 2);

-- Ready-made supersets 1-11 (custom 0, time in ms: circles x (exercise times + 30 s rest)).
-- Fragment2 lists the first ten, Fragment1's start button opens the eleventh.
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (1, 'Beginner abs', 2, 'en', 1, 2, 0, 'crunches', 240000, '40');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (2, 'Six pack basics', 3, 'en', 2, 2, 0, 'situps', 360000, '70');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (3, 'Lower abs burn', 3, 'en', 3, 2, 0, 'leg_raises', 420000, '65');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (4, 'Oblique shred', 3, 'en', 4, 2, 0, 'russian_twists', 420000, '60');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (5, 'Core crusher', 3, 'en', 5, 2, 0, 'plank', 555000, '90');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (6, 'Plank power', 2, 'en', 6, 2, 0, 'plank', 210000, '45');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (7, 'Quick abs', 2, 'en', 7, 2, 0, 'crunches', 180000, '30');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (8, 'Flat belly', 3, 'en', 8, 2, 0, 'toe_touches', 420000, '75');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (9, 'Abs on fire', 4, 'en', 9, 2, 0, 'bicycle_crunches', 720000, '110');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (10, 'Hard core', 4, 'en', 10, 2, 0, 'situps', 620000, '95');
INSERT INTO supersets (id, name, repet_circles, lang, id_, recovery, custom, photo, time, info_kcla) VALUES (11, 'Daily abs workout', 3, 'en', 11, 2, 0, 'crunches', 585000, '80');

-- One row per exercise of a superset (time in ms), in play order.
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (1, 1, 1, 1, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (2, 4, 1, 2, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (3, 10, 1, 3, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (4, 2, 2, 1, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (5, 5, 2, 2, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (6, 7, 2, 3, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (7, 4, 3, 1, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (8, 5, 3, 2, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (9, 6, 3, 3, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (10, 7, 4, 1, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (11, 8, 4, 2, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (12, 9, 4, 3, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (13, 10, 5, 1, 45000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (14, 11, 5, 2, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (15, 12, 5, 3, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (16, 8, 5, 4, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (17, 10, 6, 1, 45000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (18, 9, 6, 2, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (19, 1, 7, 1, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (20, 6, 7, 2, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (21, 3, 8, 1, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (22, 4, 8, 2, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (23, 11, 8, 3, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (24, 8, 9, 1, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (25, 5, 9, 2, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (26, 12, 9, 3, 30000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (27, 11, 9, 4, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (28, 2, 10, 1, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (29, 9, 10, 2, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (30, 10, 10, 3, 45000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (31, 1, 11, 1, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (32, 4, 11, 2, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (33, 7, 11, 3, 40000);
INSERT INTO supersets_exercises (id, id_exercise, id_superset, order_exercise_id, time) VALUES (34, 10, 11, 4, 45000);

-- Seconds per circle for each superset exercise, joined by '/'.
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (1, 1, 2, '30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (2, 2, 2, '30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (3, 3, 2, '30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (4, 4, 3, '30/30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (5, 5, 3, '30/30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (6, 6, 3, '30/30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (7, 7, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (8, 8, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (9, 9, 3, '30/30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (10, 10, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (11, 11, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (12, 12, 3, '30/30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (13, 13, 3, '45/45/45');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (14, 14, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (15, 15, 3, '30/30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (16, 16, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (17, 17, 2, '45/45');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (18, 18, 2, '30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (19, 19, 2, '30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (20, 20, 2, '30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (21, 21, 3, '30/30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (22, 22, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (23, 23, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (24, 24, 4, '40/40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (25, 25, 4, '40/40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (26, 26, 4, '30/30/30/30');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (27, 27, 4, '40/40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (28, 28, 4, '40/40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (29, 29, 4, '40/40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (30, 30, 4, '45/45/45/45');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (31, 31, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (32, 32, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (33, 33, 3, '40/40/40');
INSERT INTO super_sets_circle_reps (id, id_supersets_exercises, circle_number, circle_reps) VALUES (34, 34, 3, '45/45/45');

-- Advice 1-14 (Fragment4 puts its header before the 13th). Images: advice_images/<id>.png, <id>opened.png.
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (1, 'Warm up first', 'Spend five minutes warming up before a workout. Light cardio and a few stretches get your muscles ready.', '1', 1, 'en', 'https://example.com/advice/1');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (2, 'Breathe out on the effort', 'Breathe out as you lift and breathe in as you lower. Never hold your breath during an exercise.', '2', 2, 'en', 'https://example.com/advice/2');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (3, 'Quality over speed', 'Slow and controlled moves work the abs better than fast ones. Stop when your form breaks down.', '3', 3, 'en', 'https://example.com/advice/3');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (4, 'Rest your abs', 'Abs need time to recover like any other muscle. Train them three or four times a week.', '4', 4, 'en', 'https://example.com/advice/4');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (5, 'Eat enough protein', 'Protein helps your muscles repair and grow. Add some to every meal.', '5', 5, 'en', 'https://example.com/advice/5');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (6, 'Drink water', 'Drink water through the day and during your workout. Even mild thirst lowers your performance.', '6', 6, 'en', 'https://example.com/advice/6');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (7, 'Sleep well', 'Seven to nine hours of sleep help your body recover and keep hunger in check.', '7', 7, 'en', 'https://example.com/advice/7');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (8, 'Cut added sugar', 'Sweet drinks and snacks add calories fast. Swap them for water, fruit and nuts.', '8', 8, 'en', 'https://example.com/advice/8');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (9, 'Add cardio', 'Abs show when body fat is low. Walking, running or cycling help burn fat.', '9', 9, 'en', 'https://example.com/advice/9');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (10, 'Train the whole body', 'Squats, push-ups and rows use your core too and burn more calories than ab moves alone.', '10', 10, 'en', 'https://example.com/advice/10');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (11, 'Keep your neck relaxed', 'Do not pull on your head during crunches. Keep your chin off your chest and let the abs do the work.', '11', 11, 'en', 'https://example.com/advice/11');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (12, 'Be patient', 'Results take weeks, not days. Keep a steady routine and track your progress.', '12', 12, 'en', 'https://example.com/advice/12');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (13, 'Abs work all day', 'Your core muscles keep you upright when you stand, sit and walk, not only when you train.', '13', 13, 'en', 'https://example.com/advice/13');
INSERT INTO advice (id, name, description, photo, id_, lang, link) VALUES (14, 'Everyone has abs', 'Everyone has abdominal muscles. Whether they show depends mostly on body fat.', '14', 14, 'en', 'https://example.com/advice/14');
