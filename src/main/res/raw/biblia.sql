CREATE TABLE libros (_id INTEGER PRIMARY KEY, clave INTEGER NOT NULL, nombre TEXT NOT NULL);
CREATE TABLE versiculos (_id INTEGER PRIMARY KEY, libro INTEGER NOT NULL, capitulo INTEGER NOT NULL, numero INTEGER NOT NULL, texto TEXT NOT NULL, mark INTEGER NOT NULL DEFAULT 0, bis INTEGER NOT NULL DEFAULT 0, fav INTEGER NOT NULL DEFAULT 0);
CREATE TABLE titulos (libro INTEGER, capitulo INTEGER, numero INTEGER, texto TEXT);
CREATE TABLE comentarios (libro INTEGER, capitulo INTEGER, numero INTEGER, texto TEXT);
CREATE TABLE notas (libro INTEGER, capitulo INTEGER, numero INTEGER, texto TEXT);
INSERT INTO libros VALUES (1, 10, 'Génesis'), (2, 20, 'Éxodo'), (3, 30, 'Levítico');
INSERT INTO versiculos (libro, capitulo, numero, texto, bis) VALUES
(1, 1, 1, 'Aquí empieza el relato de la creación del mundo.', 0),
(1, 1, 2, 'La tierra estaba vacía y en silencio, cubierta por el agua.', 0),
(1, 1, 3, 'Aparece la luz y se separa de la oscuridad.', 0),
(1, 1, 4, 'El primer día termina con la tarde y la mañana.', 1),
(1, 2, 1, 'El séptimo día es un día de descanso.', 0),
(1, 2, 2, 'Se describe un jardín con ríos y árboles frutales.', 0),
(1, 2, 3, 'El hombre recibe la tarea de cuidar el jardín.', 0),
(1, 3, 1, 'La serpiente habla con la mujer en el jardín.', 0),
(1, 3, 2, 'Los dos comen del fruto y se esconden.', 0),
(1, 3, 3, 'Tienen que salir del jardín y trabajar la tierra.', 0),
(2, 1, 1, 'Los descendientes de Jacob se multiplican en Egipto.', 0),
(2, 1, 2, 'Un nuevo rey los obliga a hacer trabajos duros.', 0),
(2, 1, 3, 'Las parteras protegen a los niños recién nacidos.', 0),
(2, 2, 1, 'Un niño es puesto en una cesta a orillas del río.', 0),
(2, 2, 2, 'La hija del rey lo encuentra y lo llama Moisés.', 0),
(2, 2, 3, 'Moisés huye al desierto y vive como pastor.', 1),
(3, 1, 1, 'Se explican las ofrendas que se presentan en el altar.', 0),
(3, 1, 2, 'Cada ofrenda tiene su propia forma y su momento.', 0),
(3, 1, 3, 'El sacerdote cuida que todo se haga con orden.', 0),
(3, 2, 1, 'Se habla de la ofrenda de harina con aceite.', 0),
(3, 2, 2, 'La sal acompaña a todas las ofrendas.', 0),
(3, 2, 3, 'Las primicias se presentan con gratitud.', 0);
INSERT INTO titulos VALUES (10, 1, 1, 'La creación'), (10, 2, 2, 'El jardín'), (20, 1, 1, 'Opresión en Egipto'), (20, 2, 1, 'Nacimiento de Moisés'), (30, 1, 1, 'Las ofrendas');
INSERT INTO comentarios VALUES (10, 1, 1, 'Comienzo del libro. Más en <a href="https://es.wikipedia.org/wiki/G%C3%A9nesis">Génesis</a>.'), (20, 2, 2, 'El nombre se relaciona con «sacar del agua».');
