/*
 * Shows an eight-page how-to-use slideshow from mainPic, paged with the Back and Next touch areas,
 * while Home opens MainMenu. Each area shows a pressed background on ACTION_DOWN and acts on
 * ACTION_UP. INDEX is the current page. Page 4 starts a background thread that steps through
 * animPic. Any other page resets the shared frame counter i to 0 and shows its still image.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Howtouse extends Activity {

	RelativeLayout Back, Next, Home;
	ImageView basicPic;
	/**
	 * i is the current animPic frame. It is shared by the animation threads and reset to 0
	 * whenever a page other than 4 is shown. Each thread reads it once per frame and posts that
	 * frame, so a frame shown later on the UI thread is always one that was in range.
	 */
	int INDEX = 0,i=0;
	/**
	 * Page images by INDEX; Next stops at mainPic.length - 1 and Back at 0, so INDEX stays within
	 * 0 to 7.
	 */
	int[] mainPic = { R.drawable.huone, R.drawable.hutwo, R.drawable.huthree,
			R.drawable.hufour, R.drawable.hudone, R.drawable.husix,
			R.drawable.huseven, R.drawable.hueight };
	/**
	 * Frames for page 4, posted 700 ms apart, so a full pass takes about 4.9 s; the loop ends once
	 * i reaches 7 and the last frame stays on screen.
	 */
	int[] animPic = { R.drawable.hudone, R.drawable.hudtwo,
			R.drawable.hudthree, R.drawable.hudfour, R.drawable.hudfive,
			R.drawable.hudfive, R.drawable.hudsox };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howtouse);

		Back = (RelativeLayout) findViewById(R.id.backA);
		Next = (RelativeLayout) findViewById(R.id.nextA);
		Home = (RelativeLayout) findViewById(R.id.homeA);

		basicPic = (ImageView) findViewById(R.id.imagechange);
		// The slideshow starts on page 0, where Back is drawn transparent because there is no
		// earlier page.
		basicPic.setImageResource(mainPic[0]);

		Back.setBackgroundResource(R.drawable.back_trans);
		Next.setBackgroundResource(R.drawable.hunext);
		Home.setBackgroundResource(R.drawable.huhome);

		Home.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean response = false;
				// Returning true for ACTION_DOWN is what lets this view receive the ACTION_UP that
				// follows it.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Home.setBackgroundResource(R.drawable.huhomes);
					System.out.println("done donw");
					response = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					System.out.println("done up");

					Home.setBackgroundResource(R.drawable.huhome);

					Intent intent = new Intent(Howtouse.this, MainMenu.class);
					startActivity(intent);

					overridePendingTransition(R.anim.animation,
							R.anim.animation2);

					response = true;
				}
				return response;
			}
		});

		Back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean response = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// This background is always replaced by the branch below: pressed art when
					// there is an earlier page, transparent on page 0.
					Back.setBackgroundResource(R.drawable.huback);
					if (INDEX > 0) {
						Back.setBackgroundResource(R.drawable.hubacks);
					} else {
						Back.setBackgroundResource(R.drawable.back_trans);
					}
					System.out.println("done donw");
					response = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					System.out.println("done up");
					// On page 0 INDEX is left alone, so a release there just redraws mainPic[0];
					// moving back from the last page restores the Next art.
					if (INDEX >= 1) {
						Back.setBackgroundResource(R.drawable.huback);
						INDEX--;
						Next.setBackgroundResource(R.drawable.hunext);
						if (INDEX == 0) {
							Back.setBackgroundResource(R.drawable.back_trans);
						}
					}
					// Page 4 gets the animation instead of a still image; the thread starts from
					// whatever i holds, which is 0 after any other page has been shown.
					if (INDEX == 4) {
						new Thread(new Runnable() {

							@Override
							public void run() {

								int frame;
								// i is read once per pass to fix the frame posted for this step,
								// so a reset by another page restarts the count from frame 0.
								while ((frame = i) < animPic.length) {
									final int shown = frame;

									try {

										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Checked again on the UI thread so that frames
												// still queued after the user leaves page 4 don't
												// cover the page now shown.
												if (INDEX == 4) {
													basicPic.setImageResource(animPic[shown]);
												}
											}
										});
									} catch (Exception e) {
									}

									try {
										Thread.sleep(700);

									} catch (Exception e) {
									}

									i++;

								}

							}

						}).start();
					} else {
						i = 0;
						basicPic.setImageResource(mainPic[INDEX]);
					}
					response = true;
				}
				return response;
			}
		});

		Next.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean response = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (INDEX < mainPic.length - 1) {
						Next.setBackgroundResource(R.drawable.hunexst);
					} else {
						Next.setBackgroundResource(R.drawable.next_trans);
					}
					System.out.println("done donw");
					response = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					response = true;

					System.out.println("done up");
					if (INDEX < mainPic.length - 1) {

						INDEX++;
						Back.setBackgroundResource(R.drawable.huback);
						// Example: from INDEX 6, Next makes it 7, equal to mainPic.length - 1, so
						// Next turns transparent and further presses leave INDEX at 7.
						if (INDEX < mainPic.length - 1) {
							Next.setBackgroundResource(R.drawable.hunext);
						} else {
							Next.setBackgroundResource(R.drawable.next_trans);
						}
					}

					if (INDEX == 4) {
						new Thread(new Runnable() {

							@Override
							public void run() {

								int frame;
								while ((frame = i) < animPic.length) {
									final int shown = frame;

									try {

										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (INDEX == 4) {
													basicPic.setImageResource(animPic[shown]);
												}
											}
										});
									} catch (Exception e) {
									}

									try {
										Thread.sleep(700);

									} catch (Exception e) {
									}

									i++;

								}

							}

						}).start();
					} else {
						i = 0;
						basicPic.setImageResource(mainPic[INDEX]);
					}

				}
				return response;
			}
		});

	}
}
