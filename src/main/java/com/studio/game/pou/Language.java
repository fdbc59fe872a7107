/*
 * Builds one fixed set of interface texts for a single language, chosen once from the code string
 * passed to the constructor, with English as the fallback. Each text is a package-private field
 * with no getters, so code in the same package reads the fields directly once construction has
 * finished. The constructor tests the code against four substrings in a fixed order, and the first
 * match fills every field with that language's texts. Each of the five branches assigns the same
 * 52 fields, so no field stays null after construction. A new language needs an extra branch
 * placed before the final else, and that branch must assign all of these fields.
 */
package com.studio.game.pou;

// This class holds all string values responsible for the different languages
// Selects the strings for the given language code, falling back to English

public class Language {
		// Shopping
	   String shop, baby, teenager, adult, senior; // age groups

	   // Game specific
	   String boat_instr, boat_go; // Instruction screen and reply after losing boat
	   /**
	    * Ends in a colon and a space, so text appended directly after it reads naturally, for
	    * example "Score: " followed by 120 gives "Score: 120". Every translation keeps that
	    * trailing space.
	    */
	   String score; // Score label prefix
	   /**
	    * These are plain section labels with no trailing punctuation, unlike the prefixes that end
	    * in ": ". The sounds field here is separate from the sound field under Settings, and the
	    * two may differ by language.
	    */
	   String clothes, body, eyes, sounds, rooms, medicine, food; // cloths, body etc.
	   String drag_sponge; // wash pou by dragging
	   /**
	    * The like_fb text states the bonus amount of 200 coins in words in every branch. If that
	    * amount changes, all five copies of this text need the same edit.
	    */
	   String rate_game, like_fb; // you may rate the game, Do you like FB?
	   /**
	    * The name_pet text states a limit of 10 characters in every language. races_won is a
	    * prefix that ends in ": ", like score.
	    */
	   String name_pet, exit, races_won; // Renaming Pet, exit game / races won
	   /**
	    * car_go and car_vict end with a question rather than a coin prefix. car_vict also states a
	    * fixed reward of 80 coins as text, which must change in all five branches if the reward
	    * ever changes.
	    */
	   String car_instr, car_go, car_vict; // car racing instructions, gameover, victory
	   String flower_instr, flower_go; // Flower instruction and game over
	   /**
	    * jump_vict and jump_go end with a coins-earned prefix ending in ": ", so text appended
	    * after them follows directly on the same line.
	    */
	   String jump_instr, jump_vict, jump_go; // jumping instructions, victory, gameover
	   String math_instr, math_go, math_vict; // math instruction, gameover, victory
	   String memory_instr, memory_go; // memory instruction screen and gameover
	   String pong_instr, pong_go; // pong instructions and game over
	   String space_instr, space_go; // space instruction and game over
	   
	   // Settings
	   String enable_sound; // asks to enable the disabled sound
	   /**
	    * sound is the settings label and differs from sounds, the category label above. In Russian
	    * both hold the same word, while other languages give them different words.
	    */
	   String settings, sound, music, notifications; // settings, sounds, music, notifications
	   
	   // Notifications
	   String notif_hunger, notif_energy, notif_fun, notif_health; // hungry, sleepy, bored, sick
	   
	   // New Games
	   String basket_instr, basket_go; // Basketball game
	   /**
	    * There is no skiing game-over field, only this instruction text. The general default_go
	    * text is the only game-over string not tied to one game.
	    */
	   String ski_instr; // skiing game
	   
	   /**
	    * Shares the layout of space_go, with "Game Over", then a blank line, then a coins prefix
	    * ending in ": ".
	    */
	   String default_go; // default game over screen
	   
	   /**
	    * Holds a single word or short phrase in every branch, with no prefix or suffix
	    * punctuation.
	    */
	   String paused; // Used to display pause
	   
	   /**
	    * Selection uses String.contains, which is case-sensitive and matches anywhere in the
	    * string, and the branches are tested in the order pt, es, ru, pl. For example, "pt_BR"
	    * gives Portuguese, "es-MX" gives Spanish, "ru" gives Russian, and "de_DE" or "PT" gives
	    * English. A null argument throws NullPointerException at the first contains call, before
	    * any field is set.
	    */
	   public Language(String lang) {
		   // Default one is English
		   if (lang.contains("pt")) {
			   // Portuguese 
			    shop = "Loja";
				// Portuguese is chosen for any code containing "pt". Because this test comes
				// first, a string containing both "pt" and "es" also ends up here.
				baby = "Bebê";
				teenager = "Adolescente";
				adult = "Adulto";
				senior = "Senior";
				// A double newline leaves a blank line between the steering sentence and the
				// obstacle sentence. The other long instruction texts use the same pattern.
				boat_instr = "Mova o botão para a esquerda e direita para guiar o barco\n\nEvite os paus e pedras, enquanto você coletar tesouros";
				// The newline puts the coins prefix on its own line, and the value shown after it
				// follows the trailing space.
				boat_go = "Você bateu muitos paus e pedras, melhor sorte na próxima vez!\nMoedas ganhas: ";
				score = "Pontos: ";
				clothes = "Roupa";
				body = "Corpo";
				eyes = "Olhos";
				sounds = "Sons";
				rooms = "Quartos";
				medicine = "Medicina";
				food = "Comida";
				drag_sponge = "Arraste a esponja sobre a terra";
				rate_game = "Gostaria de classificar este jogo? Significaria muito para nós, que o desenvolveu!";
				like_fb = "Como a nossa página no Facebook e será premiado com 200 Moedas de bônus, gostaria de fazê-lo agora?";
				// This copy repeats the 10-character limit as text, matching the other four
				// branches.
				name_pet = "O que você gostaria de chamar seu animal de estimação? (Máximo de 10 caracteres)";
				exit = "Gostaria de sair do jogo? Todo o progresso será salvo";
				races_won = "Corridas ganhas: ";
				car_instr = "Mova o botão vermelho para a esquerda e para a direita para acelerar";
				car_go = "Muito ruim, alguém te bater para o gol, melhor sorte na próxima vez!\n\nVocê gostaria de jogar novamente?";
				// The 80-coin reward appears here as a literal number, the same as in the other
				// branches.
				car_vict = "Você venceu a corrida e ganhou 80 moedas para o seu esforço.\nVocê gostaria de jogar novamente?";
				flower_instr = "Uma flor bonita está sendo bombardeado com as abelhas com fome\n\nToque no abelhas para impedi-los de alcançar a flor\n\nBoa Sorte!";
				flower_go = "Muito ruim, muitas abelhas pousou na flor\n\nMoedas ganhas: ";
				jump_instr = "Bem-vindo a este divertido jogo de super salto! \n\nTudo que você precisa fazer é inclinar o aparelho e terra nas plataformas \n\nChegar ao topo para as moedas de bônus!";
				jump_vict = "Bem feito! \nVocê fez isso para o castelo \n\nMoedas ganhas: ";
				jump_go = "Game Over\nMoedas ganhas: ";
				math_instr = "Escolha as folhas verdes e vermelhos corretos para resolver a equação na parte inferior.\nO verde deixa apenas caber no primeiro abertura, e os vermelhos se encaixam no segundo abertura";
				math_go = "Infelizmente você correu para fora de vidas, continue tentando e você se tornará mais rápido e mais esperto!\nMoedas ganhas: ";
				math_vict = "Fantástico, você é realmente bom em matemática, se orgulhar!\nMoedas ganhas: ";
				memory_instr = "Memorizar a ordem em que as luzes piscam. Quando o indicador vermelho na parte inferior fica verde pressione as luzes na ordem que você memorizou.";
				memory_go = "Praticar a sua memória é muito boa para fazer o mais rápido possível.\n\nGostaria de jogar novamente?\nMoedas ganhas: ";
				pong_instr = "Mova a raquete com o dedo roxo\n\nProteja seu lado do campo e tentar marcar um gol sobre o seu adversário";
				pong_go = "Infelizmente você correu para fora da vida, mas você sempre pode tentar de novo!\nMoedas ganhas: ";
				space_instr = "O espaço é preenchido com naves alienígenas hostis e asteróides\nMova sua nave inclinando o dispositivo\nAtire tocando na tela\nBoa Sorte!";
				space_go = "Game Over\nMoedas ganhas: ";
				enable_sound = "O som é desativado. Gostaria de ativar o som?";
				settings = "Definições";
				sound = "Parecer";
				music = "Música";
				notifications = "Notificações";
				// Each notification text begins with a space because it is a suffix placed after a
				// name. For example, a name followed by " está com fome!" reads as one sentence.
				notif_hunger = " está com fome!";
				notif_energy = " está com sono!";
				notif_fun = " está entediado!";
				notif_health = " está doente!";
				basket_instr = "É hora de basquete! Segure e arraste seu dedo longe da bola para jogá-lo";
				basket_go = "Você perdeu muitas bolas\n\nMoedas ganhas: ";
				ski_instr = "Moy é o esqui, incline o dispositivo para dirigir Moy longe do perigo. Divirta-se!";
				default_go = "Game Over\nMoedas ganhas: ";
				// This is the last of the 52 assignments in this branch. Every later branch
				// assigns the same fields in the same order, which keeps the branches easy to
				// compare line by line.
				paused = "Pausada"; 
				
		   } else if (lang.contains("es")) {
			   // Spanish
				shop = "Tienda";
				// Spanish is chosen only when the code contains "es" but not "pt". For example,
				// "es_ES" lands here and "pt_ES" does not.
				baby = "Bebé";
				teenager = "Adolescente";
				adult = "Adulto";
				senior = "Mayor";
				boat_instr = "Mueva el botón a la izquierda y derecha para dirigir el barco \n\nEvite los palos y piedras mientras recoges tesoros";
				boat_go = "Le diste demasiados palos y piedras, mejor suerte la próxima vez! Monedas ganados: ";
				score = "Puntos: ";
				clothes = "Ropa";
				body = "Cuerpo";
				eyes = "Ojos";
				sounds = "Sonidos";
				rooms = "Salas";
				medicine = "Medicina";
				food = "Comida";
				drag_sponge = "Arrastre la esponja sobre la tierra";
				rate_game = "¿Desea puntuar este juego? Significaría mucho para nosotros que lo desarrolló?";
				like_fb = "Al igual que nuestra página de Facebook y ser premiado con 200 monedas de bonificación, ¿le gustaría hacer ahora ?";
				name_pet = "¿Qué le gustaría llamar a su mascota? (Máx. 10 caracteres)";
				exit = "¿Quieres salir del juego? Se guardarán todos los avances";
				races_won = "Carreras ganadas: ";
				car_instr = "Mueva el botón rojo a la izquierda y derecha para acelerar";
				car_go = "Es una pena, alguien te pega a la meta, mejor suerte la próxima vez! \n\n¿Quieres jugar de nuevo?";
				car_vict = "Te has ganado la carrera y ganó 80 monedas por su esfuerzo. \n¿Quieres jugar de nuevo?";
				flower_instr = "Una flor hermosa está siendo bombardeado con las abejas hambre \n\nPulse en las abejas para evitar que lleguen a la flor \n\n¡Buena suerte!";
				flower_go = "Lástima, demasiadas abejas aterrizó en la flor \n\nMonedas ganadas: ";
				jump_instr = "Bienvenidos a este super juego de saltos divertido! \n\nTodo lo que necesitas hacer es inclinar el dispositivo y aterrizar en las plataformas \n\nllegar a la cima de las monedas de bonificación!";
				jump_vict = "¡Bien hecho! \nLo hiciste al castillo \n\nMonedas ganadas: ";
				jump_go = "Game Over \nMonedas ganados: ";
				math_instr = "Elija las hojas verdes y rojas correctas para resolver la ecuación en la parte inferior. \n\nEl verde deja sólo cabe en la primera ranura, y los rojos en la segunda ranura";
				math_go = "Por desgracia, se quedó sin vida, seguir intentando y se convertirá en más rápido y más inteligente! \nMonedas ganados: ";
				math_vict = "Fantástico, eres muy bueno en matemáticas, estar orgullosos ! \n\nMonedas ganados: ";
				memory_instr = "Memorice el orden en que los indicadores luminosos parpadean. Cuando el indicador rojo en la parte inferior se ilumina en verde, pulse las luces en el orden que memorizó";
				memory_go = "La práctica de la memoria es muy bueno para hacer tan a menudo como sea posible. \n\n¿Quieres jugar de nuevo? \nmonedas ganados: ";
				pong_instr = "Mover la paleta púrpura con el dedo \n\nProteja su lado del campo y tratar de marcar un gol en su oponente";
				pong_go = "Por desgracia, se quedó sin vida, pero siempre se puede intentar de nuevo ! \nmonedas ganado: ";
				space_instr = "El espacio está lleno de naves alienígenas enemigas y los asteroides \nMueve tu nave inclinando el dispositivo \nDisparar tocando la pantalla \n¡Buena suerte!";
				space_go = "Game Over \n\nMonedas ganados: ";
				enable_sound = "El sonido se desactiva. ¿Le gustaría que el sonido?";
				settings = "Configuración";
				sound = "Sonido";
				music = "Música";
				notifications = "Notificaciones";
				notif_hunger = "\u00a0tiene hambre!";
				notif_energy = "\u00a0es soñoliento!";
				// This suffix starts with an ordinary space, unlike the other three Spanish
				// notification texts, so a line may break between the name and the text.
				notif_fun = " se aburre!";
				notif_health = "\u00a0está enfermo!";
				basket_instr = "Ha llegado el momento para el baloncesto! Sostenga y arrastre el dedo lejos del balón para lanzarlo";
				basket_go = "Te has perdido demasiados balones \n\nMonedas ganadas: ";
				ski_instr = "Moy es el esquí, inclinar el dispositivo para dirigir Moy fuera de peligro. Que se diviertan!";
				default_go = "Game Over \n\nMonedas ganados: ";
				paused = "En pausa"; 
				
		   } else if (lang.contains("ru")) {
			   // Russian
				shop = "Магазин";
				// Russian is chosen when the code contains "ru" and neither "pt" nor "es".
				baby = "Ребенок";
				teenager = "Подросток";
				adult = "Взрослый";
				senior = "Старик";
				boat_instr = "Для того чтобы управлять лодкой перемещай кнопку в лево и право\n\nСобирай сокровища и уклоняйся от палок и камней";
				boat_go = "В вас попало слишком много палок и камней, удачи следующий раз! Монет заработано: ";
				score = "Очки: ";
				clothes = "Одежда";
				body = "Тело";
				eyes = "Глаза";
				sounds = "Звуки";
				rooms = "Комнаты";
				medicine = "Лекарства";
				food = "Еда";
				drag_sponge = "Потри губкой по грязи";
				rate_game = "Оценить игру? Ваша оценка очень важна для нас!";
				like_fb = "Лайкните наш Facebook и получите бонус в размере 200 Монет, хотите сделать это сейчас?";
				name_pet = "Как бы ты хотел назвать своего питомца? (максимум 10 букв)";
				exit = "Выйти из игры? Прогресс будет сохранен.";
				races_won = "Гонок выиграно: ";
				car_instr = "Для ускорения передвигай красную кнопку в лево и право.";
				car_go = "Очень жаль, но кто-то тебя опередил, удачи в следующий раз!\n\nХочешь сыграть еще?";
				car_vict = "Ты выиграл гонку и получаешь 80 монет за свои заслуги.\nХочешь сыграть еще?";
				flower_instr = "Прекрасный цветок атакуют голодные плелы\n\nНажимай на пчел чтоб не дать им добрать до цветка\n\nУдачи!";
				flower_go = "Очень жаль, слишком много пчел долетело до цветка\n\nМонет заработано: ";
				jump_instr = "Добро пожаловать в эту супер веселую игру! \n\nВсе что тебе нужно делать это наклонять свое устройство и приземляться на платформы \n\nДопрыгай до самого верха чтоб получить бонусные монеты!";
				jump_vict = "Очень хорошо!\nТы добрался до замка\n\nМонет заработано: ";
				jump_go = "Game Over\nМонет заработано: ";
				math_instr = "Выбери правильные зеленые и красные листья, чтобы решить уравнение ниже.\n\nЗеленые листья подходят только к первой рамке, а красные листья только ко второй.";
				math_go = "К несчастью у тебя закончились жизни, продолжай пытаться и вскоре ты станешь быстрее и умнее!\nМонет заработано: ";
				math_vict = "Фантастика, ты реально хорош в математике, можешь собой гордиться!\n\nМонет заработано: ";
				memory_instr = "Запомни порядок в котором мигают кнопки. Когда красный индикатор снизу станет зеленым, нажимай на кнопки в том же порядке.";
				memory_go = "Тренировка памяти это очень полезно, занимайся ею почаще.\n\nХочешь сыграть еще раз?\nМоент заработано: ";
				pong_instr = "Перемещай фиолетовую отбивалку пальцем\n\nЗащищай свою сторону поля и пытайся забить гол оппоненту";
				pong_go = "К несчастью у тебя закончились жизни, но всегда можно попробовать еще раз!\nМонет заработано: ";
				space_instr = "В космосе куча враждебных кораблей и астероидов\nПередвигай свой корабль наклоняя устройство\nСтреляй нажимая на экран\n Удачи!";
				space_go = "Game Over\n\nМонет заработано: ";
				enable_sound = "Звук выключен. Включить звук?";
				settings = "Настройки";
				sound = "Звуки";
				music = "Музыка";
				notifications = "Уведомления";
				// Each Russian suffix starts with a space followed by a capitalised word, so the
				// name and the text join into a short phrase.
				notif_hunger = " Голодный!";
				notif_energy = " Сонный!";
				notif_fun = " Заскучал!";
				notif_health = " Болен!";
				basket_instr = "Время для баскетбола! Нажми и оттяни палец от мяча чтоб кинуть его";
				basket_go = "Ты сделал слишком много промахов\n\nМонет заработано: ";
				ski_instr = "Moy катается на лыжах, наклоняй устройство чтоб избегать опасновтей. Удачи!";
				default_go = "Game Over\n\nМонет заработано: ";
				paused = "Пауза"; 
				
		   } else if (lang.contains("pl")) {
			   // Polish
				shop = "Sklep";
				// Polish is the last substring tested, and it is reached only when "pt", "es" and
				// "ru" are all absent from the code.
				baby = "Kochanie";
				teenager = "Nastolatek";
				adult = "Dorosły";
				senior = "Starszy";
				boat_instr = "Przesuń przycisk w lewo i prawo do kierowania łodzią \n\nUnikaj kije i kamienie podczas zbierać skarby";
				boat_go = "Trafisz zbyt wiele kije i kamienie, więcej szczęścia następnym razem! Zarobione monety: ";
				score = "Punktów: ";
				clothes = "Odzież";
				body = "Ciało";
				eyes = "Oczy";
				sounds = "Dźwięki";
				rooms = "Pokoje";
				medicine = "Medycyna";
				food = "Jedzenie";
				drag_sponge = "Przeciągnij gąbką brudu";
				rate_game = "Chcesz ocenić tę grę? Oznaczałoby to dużo dla nas, którzy rozwiniętych to!";
				like_fb = "Jak nasz stronę Facebook i zostać nagrodzony 200 bonusowych monet, chcesz to zrobić teraz?";
				name_pet = "Co chcesz zadzwonić zwierzaka? (Maks. 10 znaków)";
				exit = "Czy chcesz wyjść z gry? Wszystkie postępy będą zapisywane";
				races_won = "Wyścigi wygrane: ";
				car_instr = "Przesuń czerwony przycisk na lewo i prawo, aby przyspieszyć";
				car_go = "Szkoda, ktoś cię pokonać do celu, więcej szczęścia następnym razem! \n\nCzy chcesz zagrać jeszcze raz?";
				car_vict = "Wygrałeś wyścig i zdobył 80 monet za wysiłek. \nCzy chcesz zagrać jeszcze raz?";
				flower_instr = "Piękny kwiat jest bombardowany głodnych pszczół kranu \n\nNa pszczół, aby zapobiec ich osiągnięcia kwiat \n\nPowodzenia!";
				flower_go = "Szkoda, zbyt wiele pszczoły lądowały na kwiat \n\nZarobione monety: ";
				jump_instr = "Witamy w tym super gra skoki zabawy! \n\nWszystko, co musisz zrobić, to pochylić urządzenie i wylądować na platformach \n\nOsiągnąć szczyt na monety bonusowych!";
				jump_vict = "Dobrze zrobione! \nUdało ci się do zamku \n\nZarobione monety: ";
				jump_go = "Game Over \nZarobione monety: ";
				math_instr = "Wybierz odpowiednie zielone i czerwone liście, aby rozwiązać równanie w dół. \n\nzielone liście tylko zmieścić się w pierwszym przedziale, a czerwone w drugim gnieździe";
				math_go = "Niestety zabrakło życia, próbować i będzie się szybciej i sprawniej! \nZarobione monety: ";
				math_vict = "Fantastyczne, jesteś naprawdę dobry w matematyce, być dumni! \n\nZarobione monety: ";
				memory_instr = "Zapamiętaj w jakiej kolejności lampy światła. Gdyczerwony wskaźnik na dole zmienia kolor na zielony naciśnij światła w kolejności zapamiętanego";
				memory_go = "Ćwiczenie pamięci jest bardzo dobry do zrobienia tak często, jak to tylko możliwe. \n\nCzy chcesz zagrać jeszcze raz? \nZarobione monety: ";
				pong_instr = "Przesuń fioletowy wiosła palcem \n\nChroń swoją stronę pola i starają się strzelić gola przeciwnikowi";
				pong_go = "Niestety zabrakło życiu, ale zawsze można spróbować jeszcze raz! \nZarobione monety: ";
				space_instr = "Przestrzeń wypełniona jest wrogich obcych statków i asteroid \nPrzenieś swój statek przez przechylanie urządzenia \nStrzelać dotykając ekranu \nPowodzenia!";
				space_go = "Game Over \n\nZarobione monety: ";
				enable_sound = "Dźwięk jest wyłączony. Chcesz włączyć dźwięk?";
				settings = "Ustawienia";
				sound = "Brzmieć";
				music = "Muzyka";
				notifications = "Powiadomienia";
				notif_hunger = " jest głodny!";
				// This suffix and notif_health begin with a no-break space, while the hunger and
				// boredom suffixes use an ordinary space.
				notif_energy = "\u00a0jest Sleepy!";
				notif_fun = " nudzi!";
				notif_health = "\u00a0jest chory!";
				basket_instr = "To jest czas dla koszykówki! Przytrzymaj i przesuń palec z dala od piłki rzucać go";
				basket_go = "Przegapiłeś zbyt wiele piłek \n\nZarobione monety: ";
				ski_instr = "Moy jest obecnie nartach, przechylić urządzenie do kierowania Moy z dala od niebezpieczeństwa. Baw się dobrze!";
				default_go = "Game Over \n\nZarobione monety: ";
				paused = "Wstrzymane"; 
				
		   } else {
			   // Default is English
				shop = "Shop";
				// English is the fallback for any code that contains none of the four tested
				// substrings, such as "en_US", "fr" or "de_DE".
				baby = "Baby";
				teenager = "Teenager";
				adult = "Adult";
				senior = "Senior";
				boat_instr = "Move the button to the left and right to steer the boat\n\nAvoid the sticks and stones while you collect treasures";
				boat_go = "You hit too many sticks and stones, better luck next time! Coins earned: ";
				// For example, "Score: " followed by 350 shows as "Score: 350". Translations keep
				// the same trailing colon and space.
				score = "Score: ";
				clothes = "Clothes";
				body = "Body";
				eyes = "Eyes";
				sounds = "Sounds";
				rooms = "Rooms";
				medicine = "Medicine";
				food = "Food";
				drag_sponge = "Drag the Sponge over the Dirt";
				rate_game = "Would you like to rate this game? It would mean alot to us who developed it!";
				like_fb = "Like our Facebook page and be awarded with 200 bonus Coins, would you like to do it now?";
				// The English prompt also states the 10-character limit as text.
				name_pet = "What would you like to call your pet? (Max 10 chars)";
				exit = "Would you like to exit the game? All progress will be saved";
				races_won = "Races won: ";
				car_instr = "Move the red button to the left and right to accelerate";
				car_go = "Too bad, someone else beat you to the goal, better luck next time!\n\nWould you like to play again?";
				// This text states the fixed 80-coin reward in English, matching the number
				// written in each other branch.
				car_vict = "You won the race and earned 80 coins for your effort.\nWould you like to play again?";
				flower_instr = "A beautiful flower is being bombarded with hungry bees\n\nTap at the bees to prevent them from reaching the flower\n\nGood Luck!";
				flower_go = "Too bad, too many bees landed on the flower\n\nCoins earned: ";
				jump_instr = "Welcome to this super fun jumping game! \n\nAll you need to do is tilt the device and land on the platforms \n\nReach the top for bonus coins!";
				jump_vict = "Well done!\nYou made it to the castle\n\nCoins earned: ";
				jump_go = "Game Over\nCoins earned: ";
				math_instr = "Choose the correct green and red leaves to solve the equation at the bottom.\n\nThe green leaves only fit in the first slot, and the red ones in the second slot";
				math_go = "Unfortunately you ran out of lives, keep trying and you will become quicker and smarter!\nCoins earned: ";
				math_vict = "Fantastic, you're really good at math, be proud!\n\nCoins earned: ";
				memory_instr = "Memorize in which order the lights flash. When the red indicator at the bottom turns green press the lights in the order you memorized";
				memory_go = "Practicing your memory is very good to do as often as possible.\n\nWould you like to play again?\nCoins earned: ";
				pong_instr = "Move the purple paddle with your finger\n\nProtect your side of the field and try to score a goal on your opponent";
				pong_go = "Unfortunately you ran out of lives, but you can always try again!\nCoins earned: ";
				space_instr = "Space is filled with hostile alien ships and asteroids\nMove your ship by tilting your device\nShoot by tapping the screen\nGood Luck!";
				space_go = "Game Over\n\nCoins earned: ";
				enable_sound = "Sound is disabled. Would you like to enable the sound?";
				settings = "Settings";
				sound = "Sound";
				music = "Music";
				notifications = "Notifications";
				// A name followed by this suffix reads, for example, "Max is Hungry!". The leading
				// space is the only separator, so removing it would join the name to the word.
				notif_hunger = " is Hungry!";
				notif_energy = " is Sleepy!";
				notif_fun = " is Bored!";
				notif_health = " is ill!";
				basket_instr = "It is time for basketball! Hold and drag your finger away from the ball to throw it";
				basket_go = "You missed too many balls\n\nCoins earned: ";
				ski_instr = "Moy is out skiing, tilt your device to steer Moy away from danger. Have fun!";
				// The general game-over text has the same layout as space_go: a heading, a blank
				// line, then the coins prefix ending in ": ".
				default_go = "Game Over\n\nCoins earned: ";
				paused = "Paused";
			}

		   
	   }
	
	
}
