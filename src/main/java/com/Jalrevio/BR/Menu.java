/*
 * Builds and runs the main menu: show assembles a scene2d stage with a background, a looping actor
 * made of a body and animated wheel, an animated title and three buttons that slide in, then gives
 * the stage input and starts looping intro music. render advances and draws that stage, and hide
 * tears it down, so show must run first. Listeners set up in entrada fade the stage out before
 * switching screens. pause and resume stop and restart the same music asset.
 */
package com.Jalrevio.BR;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class Menu extends Pantalla
{

	Stage stage;
	Auto auto;
	Image title;
	Image fondo;
	Image play;
	Image rate;
	Image store;
	
	public Menu(MainGame game) {
		super(game);

	}

	public void show()
	{
		stage = new Stage(new FitViewport(MainGame.W,MainGame.H));
		//fondo
		fondo = new Image(game.bg);
		fondo.setPosition(0, 0);
		stage.addActor(fondo);
		auto = new Auto();
		stage.addActor(auto);
		//titulo
		title = new Image(game.manager.get("ui/title.png",Texture.class));
		// Starting spot, centred on x 400 at y 550; the action below slides it from here.
		title.setPosition(400-(title.getWidth()/2),550);
		stage.addActor(title);

		//icon size
		float sz = 100;
		//btns
		rate = new Image(game.manager.get("ui/rate.png",Texture.class));
		rate.setSize(sz,sz);
		rate.setOrigin(Align.center);
		// All three buttons start stacked at (900,100) and the moveTo actions below spread them to
		// x 140, 340 and 540, leaving 100-unit gaps between 100-unit icons.
		rate.setPosition(900,100);
		play = new Image(game.manager.get("ui/play.png",Texture.class));
		play.setSize(sz,sz);
		play.setOrigin(Align.center);
		play.setPosition(900,100);
		store = new Image(game.manager.get("ui/store.png",Texture.class));
		store.setSize(sz,sz);
		store.setOrigin(Align.center);
		store.setPosition(900,100);

		stage.addActor(play);
		stage.addActor(rate);
		stage.addActor(store);

		//efecto title
		title.clearActions();
		// After a 1.1 s slide to H minus 1.5 title heights, a 1 s pulse repeats forever: it grows
		// 5% while shifting (-12,-2), then returns, so the title does not drift.
		title.addAction(Actions.sequence( /*---sequential actions---*/
				Actions.moveTo(400-(title.getWidth()/2),MainGame.H-(title.getHeight()*1.5f),1.1f,Interpolation.sineOut),
				Actions.forever(Actions.sequence(/*----repeat--------*/
						Actions.parallel(
								Actions.scaleTo(1.05f,1.05f,.5f),
								Actions.moveBy(-12,-2,.5f)
						),
						Actions.parallel(
								Actions.scaleTo(1,1,.5f),
								Actions.moveBy(12,2,.5f)))))
		);

		rate.addAction(Actions.moveTo(140,100,1.1f,Interpolation.sineOut));
		play.addAction(Actions.moveTo(340,100,1.1f,Interpolation.sineOut));
		store.addAction(Actions.moveTo(540,100,1.1f,Interpolation.sineOut));



		//fade in
		stage.getRoot().getColor().a = 0;
		// Root alpha was zeroed first so this takes the whole stage from invisible to opaque in
		// 0.2 s.
		stage.addAction(Actions.fadeIn(.2f,Interpolation.fade));

		//stage entrada de eventos
		Gdx.input.setInputProcessor(stage);
		entrada();

		//play intro
		game.manager.get("sounds/intro.mp3",Music.class).setLooping(true);
		game.manager.get("sounds/intro.mp3",Music.class).play();

		//adhandler
		game.adHandler.showAds(false);

	}

	public void render(float delta) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Without an argument, act uses the frame's delta time, and it also runs the button
		// actions that can switch screens.
		stage.act();
		// A button that changed the screen has had this stage disposed by hide.
		if (game.getScreen() != this) return;
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK))
		{
			Gdx.app.exit();
		}
		stage.draw();
	}

	public void hide() {
		auto.remove();
		// The particle effect is not a stage actor, so disposing the stage does not free it; it
		// has to be disposed here.
		auto.smoke.dispose();
		title.clearActions();
		title.remove();

		stage.dispose();
	}

	public void pause()
	{
		game.manager.get("sounds/intro.mp3",Music.class).pause();
	}

	public void resume()
	{
		game.manager.get("sounds/intro.mp3",Music.class).play();
	}

	public class Auto extends Actor
	{
		Array<TextureRegion>frames = new Array<TextureRegion>();
		Animation<TextureRegion> wheel;
		Sprite wheelSprite;
		Sprite bodySprite = new Sprite(game.manager.get("b0.png",Texture.class));
		float posX;
		ParticleEffect smoke;
		/**
		 * Holds only the latest frame delta, so draw advances the smoke by the same step act saw.
		 */
		float Ptime;
		float time;


		public Auto()
		{ 
			//cargar frames
			frames.add( new TextureRegion(game.manager.get("b1.png",Texture.class)) ); 
			frames.add( new TextureRegion(game.manager.get("b2.png",Texture.class)) ); 
			frames.add( new TextureRegion(game.manager.get("b3.png",Texture.class)) ); 
			//animacion
			wheel = new Animation(0.1f,frames);
			wheelSprite = new Sprite(frames.get(0));

			 smoke = new ParticleEffect();
			 smoke.load(Gdx.files.internal("smoke2"),Gdx.files.internal("particles"));
			 smoke.start();

			posX = -60;
			bodySprite.setX(posX);
			bodySprite.setY(240);
			wheelSprite.setX(posX);
			wheelSprite.setY(240);

			bodySprite.setColor(colorAleatorio());

		}

		public  void act(float delta)
		{
			time +=delta;
			Ptime = delta;
			wheelSprite.setRegion(wheel.getKeyFrame(time,true));

		}

		/**
		 * Movement happens here, 5 units per draw call and not scaled by time: from -60, the 185th
		 * call passes 860 and wraps back with a new body colour. The smoke is kept 10 units right
		 * and up of the body.
		 */
		public void draw(Batch sb,float alp)
		{
			//mover las particulas

			smoke.setPosition(bodySprite.getX()+10,bodySprite.getY()+10);
			smoke.draw(sb,Ptime);

			//dibuja

			wheelSprite.setX(posX);
			wheelSprite.draw(sb,alp);

			bodySprite.setX(posX);
			bodySprite.draw(sb,alp);

			posX +=5;

			if(posX > 860)
			{
				posX = -60;
				bodySprite.setColor(colorAleatorio());
			}
		}

		//color random

		public Color colorAleatorio()
		{
			// Both bounds are inclusive, so game.colors needs at least 12 entries.
			return game.colors.get(MathUtils.random(0,11));
		}
	}

	public void entrada()
	{

		play.addListener(new InputListener(){
		
			// Disabling touch blocks repeat presses during the animation; returning true makes
			// this listener receive the matching touchUp.
			public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){
			
				play.addAction(Actions.scaleTo(1.2f,1.2f,0.2f));
				play.setTouchable(Touchable.disabled);
				game.manager.get("sounds/click.mp3",Sound.class).play();
				return true;
				
			}

			public void touchUp(InputEvent event,float x,float y,int pointer,int button){
			play.addAction(Actions.sequence(
				Actions.scaleTo(1,1,0.2f),
				Actions.run(new Runnable()
				{
					public void run()
					{
						// The screen change runs inside this stage's own action after a 0.2 s
						// fade.
						stage.addAction(Actions.sequence(
							Actions.fadeOut(0.2f,Interpolation.fade),
							Actions.run(new Runnable(){
								public void run()
								{
									// Re-enabled before leaving, so the button works when this
									// screen is shown again.
									play.setTouchable(Touchable.enabled);
									game.setScreen(new SelectStage(game));
								}
							})));
					}
				})));
				
			}

		});
		rate.addListener(new InputListener(){
		
			public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){
			
				rate.addAction(Actions.scaleTo(1.2f,1.2f,0.2f));
				rate.setTouchable(Touchable.disabled);
				game.manager.get("sounds/click.mp3",Sound.class).play();
				return true;
				
			}

			public void touchUp(InputEvent event,float x,float y,int pointer,int button){
			rate.addAction(Actions.sequence(
				Actions.scaleTo(1,1,0.2f),
				Actions.run(new Runnable()
				{
					public void run()
					{
						
						// No fade or screen change here; the menu stays up while an external link
						// opens.
						rate.setTouchable(Touchable.enabled);
						Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.Jalrevio.BR");
					}
				})));
				
			}

		});
		
		store.addListener(new InputListener(){
		
			public boolean touchDown(InputEvent event,float x,float y,int pointer,int button){
			
				store.addAction(Actions.scaleTo(1.2f,1.2f,0.2f));
				store.setTouchable(Touchable.disabled);
				game.manager.get("sounds/click.mp3",Sound.class).play();
				return true;
				
			}

			public void touchUp(InputEvent event,float x,float y,int pointer,int button){
			store.addAction(Actions.sequence(
				Actions.scaleTo(1,1,0.2f),
				Actions.run(new Runnable()
				{
					public void run()
					{
						
						stage.addAction(Actions.sequence(
							Actions.fadeOut(0.2f,Interpolation.fade),
							Actions.run(new Runnable(){
								public void run()
								{
									store.setTouchable(Touchable.enabled);
									// Same fade-then-switch pattern as play, leading to the
									// options screen.
									game.setScreen(new Options(game));
								}
							})));
					}
				})));
				
			}

		});

	}
}
