package com.studio.game.pou;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Downloads the three parts of one custom ad from the server named in customad.txt: the image
 * (type 0), the package name (1) and the prompt text (2). Each part that arrives is set on the
 * render thread and reported through Game.customAdLoaded. A part that fails is never reported.
 */
public class Downloader {
	String packageName;
	String promoText;
	TextureRegion customAdR;
	private Texture customAdT;
	private Game game;
	
	public Downloader(Game game) {
		this.game = game;
		String server = Gdx.files.internal("customad.txt").readString().trim();
		download(server + "/ad.png", 0);
		download(server + "/package", 1);
		download(server + "/text", 2);
	}
	
	private void download(String url, final int type) {
		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url);
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse response) {
				if (response.getStatus().getStatusCode() != 200) {
					return;
				}
				final byte[] data = response.getResult();
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (type == 0) {
							// The ad uses the same 320x512 layout as AssetLoader.loadCustomAd.
							Pixmap pixmap = new Pixmap(data, 0, data.length);
							customAdT = new Texture(pixmap);
							pixmap.dispose();
							customAdT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
							customAdR = new TextureRegion(customAdT, 0, 0, 320, 512);
						} else if (type == 1) {
							packageName = new String(data).trim();
						} else {
							promoText = new String(data).trim();
						}
						game.customAdLoaded(type);
					}
				});
			}
			
			@Override
			public void failed(Throwable t) {
			}
		});
	}
	
	/**
	 * Frees the image. The package name and prompt text stay readable.
	 */
	public void dispose() {
		if (customAdT != null) {
			customAdT.dispose();
			customAdT = null;
		}
	}
}
