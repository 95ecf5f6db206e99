/*
 * Runs one endless-run level as a libGDX screen: a Box2D world with platform segments, obstacles,
 * coins and a car, drawn on a world stage, and a HUD, pause button and dialogs on a second stage
 * that takes input. show builds the first three segments and resets all run state, and render then
 * calls gameRunning, gamePause or gameOver according to GAME_STATUS. The contact callbacks only
 * set flags (choque, disminuirVelocidad, etapa, the car's fields), and gameRunning reads them
 * after each world step to recycle segments, slow the car and trigger the explosion. hide and
 * dispose release the stages, every body and the world.
 */
package com.Jalrevio.BR.Stages;

import com.Jalrevio.BR.GameObjects.Auto;
import com.Jalrevio.BR.GameObjects.Coin;
import com.Jalrevio.BR.GameObjects.Dialogo;
import com.Jalrevio.BR.GameObjects.Exp;
import com.Jalrevio.BR.GameObjects.Fondo;
import com.Jalrevio.BR.GameObjects.HUD;
import com.Jalrevio.BR.GameObjects.Obstaculo;
import com.Jalrevio.BR.GameObjects.Suelo;
import com.Jalrevio.BR.Global;
import com.Jalrevio.BR.MainGame;
import com.Jalrevio.BR.Menu;
import com.Jalrevio.BR.Pantalla;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class City extends Pantalla implements ContactListener {

	/**
	 * Last angle, in degrees and a multiple of 360, at which jump360 counted a full turn; it moves
	 * by 360 each time.
	 */
	int anguloActual;
	private Stage stage;
	private Stage camStage;
	private World world;
	private Array<Suelo> suelo;
	private int sueloActual;
	/**
	 * Set when a passed segment is removed and cleared in the same frame once its replacement is
	 * added, so three segments stay alive.
	 */
	private boolean crearSuelo;
	private float sueloW;
	/**
	 * 1 until more than 10 coins are collected, then 2, which makes crearSueloAleatorio use wider
	 * gaps.
	 */
	int etapa;
	Array<Obstaculo> stone;
	Array<Coin> coin;
	private Auto auto;
	Fondo fondo;
	HUD hud;
	/**
	 * Extra gap added to sueloW between consecutive segments; which one is used depends on the
	 * height change.
	 */
	float min,med,max;
	int GAME_STATUS;
	final int GAME_RUNNING=1;
	final int GAME_PAUSE=0;
	final int GAME_OVER=2;
	Exp exp;
	/**
	 * Set when the car's NoRun fixture hits ground; gameRunning then ramps the speed to 0 and
	 * starts the countdown.
	 */
	boolean disminuirVelocidad;
	Dialogo dialogo;
	Image pause;
	Image play;
	Image retry;
	Image menu;
	Image coinButton;
	/**
	 * Once true, the next gameRunning frame with no explosion yet creates one.
	 */
	boolean choque;
	/**
	 * Lets gameOver build its dialog only once.
	 */
	boolean flagButtons;
	
	public City(MainGame game) {
		super(game);
		sueloW=Global.sMediano;
	}
	
	@Override
	public void show() {
		// Run state is reset here rather than in the constructor, so each show starts a fresh run.
		etapa=1;
		min=7.3f;
		med=7.8f;
		max=9.3f;
		exp=null;
		disminuirVelocidad=false;
		coin=null;
		anguloActual=0;
		choque=false;
		suelo=new Array<Suelo>();
		stone=new Array<Obstaculo>();
		coin=new Array<Coin>();
		
		// stage holds the scrolling world actors and camStage the HUD, pause button and dialogs;
		// camStage is drawn second, so UI stays on top.
		camStage=new Stage(new FitViewport(MainGame.W, MainGame.H));
		stage=new Stage(new FitViewport(MainGame.W, MainGame.H));
		
		//world
		world=new World(new Vector2(0, -10), true);
		//fondo
		fondo=new Fondo(game.manager.get("stages/cityB.png", Texture.class), game.bg);
		fondo.setNubes(game);
		stage.addActor(fondo);
		//auto
		auto=new Auto(world, game);
		//Construyo el primer suelo para comenzar
		Suelo suelFor;
		Coin coinAux;
		// First segment at x = sueloW/2, height 1; the texture offsets here match the formula used
		// in crearSueloAleatorio for Y=1: -(300-2*1*50) = -200 and 50*1*2 = 100.
		suelFor=new Suelo(world, sueloW/2, 1, sueloW/2, 1, game.manager.get("stages/SueloC.png", Texture.class), game.manager.get("stages/c.png", Texture.class));
		suelFor.setPosTexture(suelFor.body.getPosition().x*50-750, -200, suelFor.body.getPosition().x*50-725, 100);
		suelo.add(suelFor);
		stage.addActor(suelFor);
		// Coin sits above its segment at y*2+3, so a segment at height 1 gets a coin at 5.
		coinAux=new Coin(world, suelFor.body.getPosition().x,  suelFor.body.getPosition().y*2+3, game);
		suelFor.setCoin(coinAux);
		coin.add(coinAux);
		stage.addActor(coinAux);
		
		// crearSueloAleatorio reads the last element of suelo, so each new segment must be added
		// before the next call.
		for(int i=0; i<2; i++){//creación de los suelos
			suelFor=crearSueloAleatorio();
			suelo.add(suelFor);
			stage.addActor(suelFor);
			coinAux=new Coin(world, suelFor.body.getPosition().x,  suelFor.body.getPosition().y*2+3, game);
			suelFor.setCoin(coinAux);
			coin.add(coinAux);
			stage.addActor(coinAux);
		}
		//boton pause
		float sz=80;
		pause=new Image(game.manager.get("ui/pause.png", Texture.class));
		pause.setOrigin(Align.center);
		pause.setPosition(380, MainGame.H-pause.getHeight()*1.2f);
		//botones del dialogo
		play=new Image(game.manager.get("ui/play.png", Texture.class));
		play.setSize(sz, sz);
		play.setOrigin(Align.center);
		retry=new Image(game.manager.get("ui/retry.png", Texture.class));
		retry.setSize(sz, sz);
		retry.setOrigin(Align.center);
		menu=new Image(game.manager.get("ui/menu.png", Texture.class));
		menu.setSize(sz, sz);
		menu.setOrigin(Align.center);
		coinButton=new Image(game.manager.get("stages/c1.png", Texture.class));
		coinButton.setOrigin(Align.center);
		dialogo=null;
		hud=new HUD(game.font, game, game.manager.get("sounds/cont.wav", Sound.class));	
		//añadir al camStage
		camStage.addActor(hud);
		camStage.addActor(pause);
		//flag de creacion de suelos
		crearSuelo=false;
		sueloActual=0;
		//add al ultimo para que se dibuje delante del resto
		stage.addActor(auto);
		
		world.setContactListener(this);
		// Only camStage receives touches; world actors never get input.
		Gdx.input.setInputProcessor(camStage);
		GAME_STATUS=GAME_RUNNING;
		entrada();
		// Both roots start transparent and fade in over 0.2 seconds.
		stage.getRoot().getColor().a=0;
		camStage.getRoot().getColor().a=0;
		stage.addAction(Actions.fadeIn(0.2f, Interpolation.fade));
		camStage.addAction(Actions.fadeIn(0.2f, Interpolation.fade));
		//musica y sonido
		game.manager.get("sounds/music.mp3", Music.class).setLooping(true);
		game.manager.get("sounds/music.mp3", Music.class).play();
		game.manager.get("sounds/run.wav", Music.class).play();
		game.manager.get("sounds/run.wav", Music.class).setLooping(true);
		
		// Ads stay hidden during play and are shown again at game over.
		game.adHandler.showAds(false);	
	}

	@Override
	public void render(float delta) {
		switch (GAME_STATUS) {
		case GAME_PAUSE:
			gamePause(delta);
			break;
		case GAME_RUNNING:
			gameRunning(delta);
			break;
		case GAME_OVER:
			gameOver(delta);
			break;
		default:
			break;
		}
	}

	@Override
	public void hide() {
		// Stages are disposed before bodies are destroyed, and the world is disposed last; the
		// car's body is only destroyed if the explosion has not already done so.
		auto.remove();
		hud.remove();
		
		stage.dispose();
		camStage.dispose();	
		if(auto.bodyExist){
			auto.destroyBody();
		}
		for(Suelo aux : suelo){
			aux.destroyBody();
		}
		for(Obstaculo aux : stone){
			aux.destroyBody();
		}
		for(Coin aux : coin){
			aux.destroyBody();
			aux.particula.dispose();
		}
		world.dispose();
		game.manager.get("sounds/music.mp3", Music.class).stop();
		game.manager.get("sounds/run.wav", Music.class).stop();
	}

	@Override
	public void pause() {
		// Only a running game opens the pause dialog, but music is paused in every state.
		if(GAME_STATUS==GAME_RUNNING){
			GAME_STATUS=GAME_PAUSE;
			dialogo=new Dialogo(camStage, game.font, game.diagBg);
			dialogo.addBoton(play, 100, 90);
			dialogo.addBoton(menu, 280, 90);
			dialogo.addTexto("P A U S E", 190, 280);
			camStage.addActor(dialogo);
			dialogo.mostrar(1);
		}
		game.manager.get("sounds/music.mp3", Music.class).pause();
		game.manager.get("sounds/run.wav", Music.class).pause();
	}

	@Override
	public void dispose() {
		auto.remove();
		hud.remove();
		
		stage.dispose();
		camStage.dispose();	
		if(auto.bodyExist){
			auto.destroyBody();
		}
		for(Suelo aux : suelo){
			aux.destroyBody();
		}
		for(Obstaculo aux : stone){
			aux.destroyBody();
		}
		for(Coin aux : coin){
			aux.destroyBody();
			aux.particula.dispose();
		}
		world.dispose();
		game.manager.get("sounds/music.mp3", Music.class).stop();
		game.manager.get("sounds/run.wav", Music.class).stop();

	}
	
	/**
	 * Picks the next segment's height from the last one's: from 1 it rises with chance 2/3 or
	 * stays, from 2 it rises, drops or stays, from 3 it drops by 1 or 2 or stays. Starting at 1,
	 * heights therefore stay within 1 to 3. A drop also places an obstacle at the right edge of
	 * the previous, higher segment. Example: last at 3 and rand 1 gives Y=1 with gap med.
	 */
	public Suelo crearSueloAleatorio(){
		Suelo temp;
		int rand=MathUtils.random(0, 2);
		float Y=0;
		float x=suelo.get(suelo.size-1).body.getPosition().x;
		boolean crearStone=false;
		float maxSeparacion=0;
		// Once etapa is 2 the larger gaps stay until show resets them.
		if(etapa==2){
			min=9.7f;
			med=10.7f;
			max=12.2f;
		}
		
		if(suelo.get(suelo.size-1).body.getPosition().y==2){
			switch(rand){
				case 0:
					Y=suelo.get(suelo.size-1).body.getPosition().y+1;
					maxSeparacion=med;
					break;
				case 1:
					Y=suelo.get(suelo.size-1).body.getPosition().y-1;
					maxSeparacion=min;
					crearStone=true;
					break;
				case 2:
					Y=suelo.get(suelo.size-1).body.getPosition().y;
					maxSeparacion=max;
					break;
			}
		}
		
		else if(suelo.get(suelo.size-1).body.getPosition().y==1){
			switch(rand){
				case 0:
					Y=suelo.get(suelo.size-1).body.getPosition().y+1;
					maxSeparacion=med;
					break;
				case 1:
					Y=suelo.get(suelo.size-1).body.getPosition().y+1;
					maxSeparacion=med;
					break;
				case 2:
					Y=suelo.get(suelo.size-1).body.getPosition().y;
					maxSeparacion=max;
					break;
			}
		}
		else if(suelo.get(suelo.size-1).body.getPosition().y==3){
			switch(rand){
				case 0:
					Y=suelo.get(suelo.size-1).body.getPosition().y-1;
					maxSeparacion=min;
					crearStone=true;
					break;
				case 1:
					Y=suelo.get(suelo.size-1).body.getPosition().y-2;
					maxSeparacion=med;
					crearStone=true;
					break;
				case 2:
					Y=suelo.get(suelo.size-1).body.getPosition().y;
					maxSeparacion=max;
					break;	
			}
		}
		temp=new Suelo(world, suelo.get(suelo.size-1).body.getPosition().x+sueloW+maxSeparacion, Y, sueloW/2, Y, game.manager.get("stages/SueloC.png", Texture.class), game.manager.get("stages/c.png", Texture.class));
		// Texture offsets scale height by 50 pixels per unit; for Y=2 the first y is -(300-200) =
		// -100 and the second is 200.
		temp.setPosTexture(temp.body.getPosition().x*50-750, -(300-2*Y*50), temp.body.getPosition().x*50-725, 50*Y*2);
		if(crearStone){
			Obstaculo aux;
			// Obstacle x is the previous segment's centre plus half its width minus 0.5, and its y
			// is 0.6 above twice that segment's height.
			aux=new Obstaculo(world, suelo.get(suelo.size-1).body.getPosition().x+sueloW/2-0.5f, 0.6f+suelo.get(suelo.size-1).body.getPosition().y*2 , game.manager.get("stages/hidra.png", Texture.class));
			suelo.get(suelo.size-1).setObstaculo(aux);
			stone.add(aux);
			stage.addActor(aux);
		}		
		return temp;
	}
	
	@Override
	public void beginContact(Contact contact) {
		Fixture a=contact.getFixtureA();
		Fixture b=contact.getFixtureB();
		// Fixtures are told apart by user-data tags; each block finds the car's tagged fixture and
		// then swaps to the other one.
		if(a.getUserData()=="NoRun" || b.getUserData()=="NoRun"){//definir cual es el noRun y quedarse con el otro
			Fixture aux;
			if(a.getUserData()=="NoRun"){
				aux=a;
			}else{
				aux=b;
			}
			if(aux==a){
				aux=b;
			}else {
				aux=a;
			}
			// An obstacle hit only counts above speed 5 to the left, and causes a crash only if
			// the car has not passed it by more than 0.5.
			if(aux.getUserData()=="Obstaculo" && Global.velocidad<-5){
				auto.puedeSaltar=true;
				if(auto.body.getPosition().x-0.5f<aux.getBody().getPosition().x){
					choque=true;
				}
				auto.isSpark=true;
				if(!game.manager.get("sounds/break.wav", Music.class).isPlaying()){
					game.manager.get("sounds/break.wav", Music.class).play();
				}
			}
			// The NoRun fixture on ground means the car has flipped; it stays flipped until the
			// Run fixture touches ground again.
			if(aux.getUserData()=="Suelo"){
				disminuirVelocidad=true;
				auto.volcado=true;
				auto.puedeSaltar=true;
				auto.isSpark=true;
				if(!game.manager.get("sounds/break.wav", Music.class).isPlaying()){
					game.manager.get("sounds/break.wav", Music.class).play();
				}
			}	
			//Restante la colision autoB con coins
			if(aux.getUserData()=="Coin"){
				// Coins are matched by fixture identity; points are skipped while hud.catchCoin is
				// set, but the coin is still marked touched.
				for(Coin aux2 : coin){
					if(aux2.fixture==aux){
						aux2.isTouch=true;
						if(!hud.catchCoin){
							hud.setPuntuacionAumento(10);
							hud.setPuntuacionCoin(1);
							hud.mostrarAumento(true, aux2.getX()-40, aux2.getY()+60);
							game.manager.get("sounds/coin.wav", Sound.class).play();
						}
						break;
					}
				}
				// Example: the 11th coin makes the count 11, which switches to stage 2.
				if(hud.getPuntuacionCoin()>10){
					etapa=2;
				}
			}
		}
		
		if(a.getUserData()=="Run" || b.getUserData()=="Run"){
			
			Fixture aux;
			if(a.getUserData()=="Run"){
				aux=a;
			}else{
				aux=b;
			}
			if(aux==a){
				aux=b;
			}else aux=a;
			auto.isSpark=false;
			//colision autoA con el suelo
			if(aux.getUserData()=="Suelo" || aux.getUserData()=="Obstaculo"){
				disminuirVelocidad=false;
				auto.volcado=false;
				Global.velocidad=-10;
				auto.puedeSaltar=true;
				
				hud.stopConteo();
				if(!game.manager.get("sounds/break.wav", Music.class).isPlaying()){
					game.manager.get("sounds/break.wav", Music.class).play();
				}
			}
			//Restante la colision autoA con coins
			if(aux.getUserData()=="Coin"){
				for(Coin aux2 : coin){
					if(aux2.fixture==aux){
						aux2.isTouch=true;
						if(!hud.catchCoin){
							hud.setPuntuacionAumento(10);
							hud.setPuntuacionCoin(1);
							hud.mostrarAumento(true, aux2.getX()-40, aux2.getY()+60);
							game.manager.get("sounds/coin.wav", Sound.class).play();
						}
						break;
					}
				}
				if(hud.getPuntuacionCoin()>10){
					etapa=2;
				}
				return;
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
		// Any ending contact clears the jump flag; preSolve sets it again on every step while a
		// contact persists.
		auto.puedeSaltar=false;
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		auto.puedeSaltar=true;
		// A car pushed back to x below 3 during any contact counts as a crash.
		if(auto.body.getPosition().x<3){
			choque=true;
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
	
	/**
	 * Example: from 0, an angle of 361 exceeds 360, so anguloActual becomes 360 and true is
	 * returned; backwards, -356 is below -355 and gives -360, so reverse turns count 5 degrees
	 * sooner.
	 */
	public boolean jump360(){//true cuando el auto completa una vuelta en cualquier sentido
		boolean jumpAux=true;
		int angulo=MathUtils.ceil(auto.body.getAngle()*MathUtils.radiansToDegrees);
		if(angulo>anguloActual+360){
			anguloActual+=360;
		}else if(angulo<anguloActual-360+5){
			anguloActual-=360;
		}else{
			jumpAux=false;
		}
		return jumpAux;
	}
	
	public void gameRunning(float delta){
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act();
		camStage.act();

		// Contact callbacks run inside step, so the flags read below reflect this frame's
		// collisions.
		world.step(delta, 6, 2);
		hud.pausa=false;
	
		if(exp==null){//puntos por vuelta de 360 mientras el auto no explotó
			if(jump360()){
				hud.mostrar360(true, auto.body.getPosition().x*50, auto.body.getPosition().y*50);
				hud.setPuntuacionAumento(360);
			}
		}
		
		// A segment is dropped once x falls below -sueloW-10, after its obstacle and coin; the
		// break removes at most one per frame and avoids changing the array while it is being
		// iterated.
		for(Suelo aux : suelo){//destruyo en su totalidad el suelo que ya pasó  y creo uno nuevo rand
			if(aux.body.getPosition().x <-sueloW-10){
				crearSuelo=true;
				Obstaculo obstaculo=aux.getObstaculo();
				if(obstaculo!=null){
					int i=stone.indexOf(obstaculo, true);
					stone.get(i).destroyBody();
					stone.get(i).remove();
					stone.removeIndex(i);
				}
				Coin c=aux.getCoin();
				if(c!=null){
					int i=coin.indexOf(c, true);
					coin.get(i).remove();
					coin.get(i).particula.dispose();
					coin.get(i).destroyBody();
					coin.removeIndex(i);
				}
				aux.remove();
				aux.destroyBody();
				suelo.removeIndex(suelo.indexOf(aux, true));
				break;
			}
		}
		// Falling below height 0 ends the run.
		if(!choque && auto.body.getPosition().y<0){ //si el auto cae al abismo explota
			choque=true;
		}
		if(crearSuelo){
			Suelo temp=crearSueloAleatorio();
			suelo.add(temp);
			stage.addActor(temp);
			Coin coinAux;
			coinAux=new Coin(world, temp.body.getPosition().x,  temp.body.getPosition().y*2+3, game);
			coin.add(coinAux);
			stage.addActor(coinAux);
			temp.setCoin(coinAux);
			auto.remove();
			stage.addActor(auto);
			crearSuelo=false;
		}
		// From -10 at 0.1 per frame the speed reaches 0 after about 100 frames, then the HUD
		// countdown starts; when it ends, the car explodes.
		if(disminuirVelocidad){ //para que el auto vaya a velocidad 0 y luego explote
			if(Global.velocidad<0){
				Global.velocidad+=0.1f;
			}
			else{
				Global.velocidad=0;
				if(!hud.conteoBol && exp==null){
					hud.mostrarConteo(true, 400, 240);
				}
				if(hud.endConteo){
					choque=true;
					hud.conteoBol=false;
				}
			}
		}	
		if(choque && exp==null){
			// Explosion placed at the car's position converted to pixels (50 per unit); the body
			// is destroyed here, which hide checks through bodyExist.
			exp=new Exp(game, auto.body.getPosition().x*50, auto.body.getPosition().y*50);
			auto.destroyBody();
			auto.remove();
			stage.addActor(exp);
			Global.velocidad=0;
			hud.stopConteo();
			game.manager.get("sounds/explosion.wav", Sound.class).play();
			game.manager.get("sounds/run.wav", Music.class).stop();
		}	
		// When the explosion ends, the record is saved only if beaten, and the run's coins are
		// added to the stored total.
		if(exp!=null && exp.expEnd()){//FIN DEL JUEGO !!
			exp.remove();
			GAME_STATUS=GAME_OVER;
			if(hud.getPuntuacion()>game.scoreC){
				game.pref.putInteger("scoreC", hud.getPuntuacion());
				game.pref.flush();
				game.scoreC=hud.getPuntuacion();
			}
			game.coin=game.coin+hud.getPuntuacionCoin();
			game.pref.putInteger("coin", game.coin);
			game.pref.flush();
			flagButtons=true;
			
			
			game.adHandler.showAds(true);
			game.adHandler.showInt();
		}
		stage.draw();
		camStage.draw();
	}
	
	public void entrada(){
		// Each button scales up and disables itself on touchDown to block repeated presses, then
		// acts after the 0.2-second scale-down on touchUp.
		pause.addListener(new InputListener(){					
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(GAME_STATUS==GAME_RUNNING && exp==null){
					pause.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
					game.manager.get("sounds/click.mp3", Sound.class).play();
					auto.pausePress=true;
					game.manager.get("sounds/run.wav", Music.class).pause();
					game.manager.get("sounds/music.mp3", Music.class).pause();
					pause.setTouchable(Touchable.disabled);
					}
				return true;
			}					
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if(GAME_STATUS==GAME_RUNNING && exp==null){
					// Pause waits until the scale-down finishes; a press during the explosion does
					// nothing.
					pause.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {
						public void run() {
							auto.pausePress=false;
							GAME_STATUS=GAME_PAUSE;
							dialogo=new Dialogo(camStage, game.font, game.diagBg);
							dialogo.addBoton(play, 100, 90);
							dialogo.addBoton(menu, 280, 90);
							dialogo.addTexto("P A U S E", 190, 280);
							camStage.addActor(dialogo);
							dialogo.mostrar(1);
							pause.setTouchable(Touchable.enabled);
						}
					})));			
				}
			}	
		});
	
		retry.addListener(new InputListener(){					
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					retry.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
					retry.setTouchable(Touchable.disabled);
					game.manager.get("sounds/click.mp3", Sound.class).play();
				return true;
			}					
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
					retry.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {
						public void run() {
							retry.setTouchable(Touchable.enabled);
							dialogo.remove();
							dialogo=null;
							// setScreen calls hide on this screen, disposing both stages;
							// gamePause and gameOver check for this before drawing.
							game.setScreen(new City(game));
						}
					})));			
				
			}	
		});
	
		play.addListener(new InputListener(){					
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					play.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
					play.setTouchable(Touchable.disabled);
					game.manager.get("sounds/click.mp3", Sound.class).play();
				return true;
			}					
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
					play.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {
						public void run() {
							dialogo.remove();
							dialogo=null;
							play.setTouchable(Touchable.enabled);
							// The engine sound resumes only if the car has not exploded.
							if(exp==null){
								game.manager.get("sounds/run.wav", Music.class).play();
							}
							game.manager.get("sounds/music.mp3", Music.class).play();
							GAME_STATUS=GAME_RUNNING;
						}
					})));			
			}	
		});
		
		menu.addListener(new InputListener(){					
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
					menu.addAction(Actions.scaleTo(1.1f, 1.1f, 0.2f));
					menu.setTouchable(Touchable.disabled);
					game.manager.get("sounds/click.mp3", Sound.class).play();
				return true;
			}					
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
					menu.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {
						public void run() {
							menu.setTouchable(Touchable.enabled);
							dialogo.remove();
							dialogo=null;
							// camStage fades out before switching to the menu; gamePause copies
							// its alpha so the world fades as well.
							camStage.addAction(Actions.sequence((Actions.fadeOut(0.2f)), Actions.run(new Runnable() {
								public void run() {
									game.setScreen(new Menu(game));
								}
							})));
						}
					})));			
				
			}	
		});
	}
	
	public void gamePause(float delta){
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Only camStage acts and the world is not stepped, so the scene stays frozen while dialogs
		// animate.
		camStage.act();
		// A button that changed the screen has had both stages disposed by hide.
		if(game.getScreen()!=this) return;
		stage.getRoot().getColor().a=camStage.getRoot().getColor().a;
		hud.pausa=true;
		stage.draw();
		camStage.draw();
	}

	public void gameOver(float delta){
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camStage.act();
		if(game.getScreen()!=this) return;
		stage.getRoot().getColor().a=camStage.getRoot().getColor().a;
		// The game-over dialog appears only once no interstitial ad is loaded, and flagButtons
		// ensures it is built once.
		if(!game.adHandler.isIntLoaded()){
			if(flagButtons){
				flagButtons=false;
				dialogo=new Dialogo(camStage, game.font, game.diagBg);
				dialogo.addBoton(menu, 100, 60);
				dialogo.addBoton(retry, 280, 60);
				dialogo.addTexto("Score : "+hud.getPuntuacion()+"\nRecord : "+game.scoreC, 140, 300);
				dialogo.addBoton(coinButton, 170, 160);
				dialogo.addTexto("x"+game.coin, 230, 210);
				camStage.addActor(dialogo);
				dialogo.mostrar(1);
			}
		}
		stage.draw();
		camStage.draw();
	}
}
