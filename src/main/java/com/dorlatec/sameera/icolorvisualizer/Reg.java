/*
 * Runs a screen with a sign-in panel and a registration panel, and shows one of them at a time.
 * Sign-in sends the trimmed name and password to a login URL through jsonEnterLogin. That method
 * parses the JSON answer on the UI thread, records a successful login through the SQLite helper
 * and shows an alert. Registration builds a register URL from the form and passes it, with an
 * alert already built, to MyAsyncTaskAddress, which posts it off the UI thread and then shows that
 * alert with success or failure text. Most OK buttons finish this activity and start a fresh copy,
 * which puts the screen back in its starting state.
 */
package com.dorlatec.sameera.icolorvisualizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reg extends Activity {
	RelativeLayout regButton,mainRegLayer,mainsigninLayer,signButton,HOME,submit;
	EditText userName,checkPass,fName,sName,eMail,Pass,Rpass;
	TextView RegText,subText,SigniN;
	RadioButton  radioButton;
	/**
	 * Created with this activity as its context while the instance is being built; jsonEnterLogin
	 * writes the logged-in user through it.
	 */
	ColorSQLiteHelper sqLiteHelper = new ColorSQLiteHelper(this); 
	 /**
	  * Holds the "result" array of the latest login answer; it is set only inside jsonEnterLogin.
	  */
	 JSONArray LoginJson = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reglist);
		
		// Buttons
		radioButton = (RadioButton) findViewById(R.id.radioButton1);
		mainsigninLayer = (RelativeLayout) findViewById(R.id.signinlayer);
		signButton = (RelativeLayout) findViewById(R.id.signInbutton);
		SigniN = (TextView) findViewById(R.id.textView6);
		RegText = (TextView) findViewById(R.id.textView2);
		regButton = (RelativeLayout) findViewById(R.id.regbutton);
		mainRegLayer = (RelativeLayout) findViewById(R.id.reglayer);
		submit = (RelativeLayout) findViewById(R.id.submitButton);
		subText = (TextView) findViewById(R.id.TextView01);
		HOME = (RelativeLayout) findViewById(R.id.goHome);

		userName = (EditText) findViewById(R.id.editUserName);
		checkPass = (EditText) findViewById(R.id.editPass);
		fName = (EditText) findViewById(R.id.firstName);
		sName = (EditText) findViewById(R.id.secondName);
		eMail = (EditText) findViewById(R.id.email);
		Pass = (EditText) findViewById(R.id.pass);
		Rpass = (EditText) findViewById(R.id.passTwo);

		// The screen starts on sign-in; the register panel is INVISIBLE, so it still takes up
		// layout space until a slide swaps the two panels.
		mainsigninLayer.setVisibility(mainsigninLayer.VISIBLE);
		mainRegLayer.setVisibility(mainRegLayer.INVISIBLE);

		// The placeholders carry surrounding spaces; after trim they become "User Name" and
		// "xxxxxxxxx", which the sign-in checks treat as not filled in.
		userName.setText(" User Name ");
		checkPass.setText(" xxxxxxxxx");
		// Each field clears on every tap, so tapping a field the user has already typed into also
		// wipes it.
		fName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fName.setText("");
			}
		});
		sName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sName.setText("");
			}
		});

		eMail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				eMail.setText("");
			}
		});

		Pass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Pass.setText("");
			}
		});
		Rpass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Rpass.setText("");
			}
		});

		userName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				userName.setText("");
			}
		});
		checkPass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkPass.setText("");
			}
		});
		
		// HOME Button click
		
		HOME.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(Reg.this, MainMenu.class);
				startActivity(i);
				overridePendingTransition(R.anim.animation,
						R.anim.animation2);
				// Finishing after the start keeps this screen off the back stack, so back from
				// MainMenu does not return here.
				finish();
			}
		});
		
		// Sign in Button

		signButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Trim strips the placeholder spaces, so the values of untouched fields compare
				// equal to the placeholder strings checked below.
				String cName = userName.getText().toString().trim();
				String cPassword = checkPass.getText().toString().trim();

				// Passes only if both fields are non-empty and neither still holds its
				// placeholder; for example, name "ann" with an untouched password gives
				// "xxxxxxxxx" and leads to the alert.
				if (((!cName.isEmpty()) && (!cPassword.isEmpty()))
						&& ((!cName.equals("User Name")) && (!cPassword
								.equals("xxxxxxxxx")))) {

					// Both values go through ColorsWheelFix.encodeParam before they are joined
					// into the query; any spaces still in the whole URL are then replaced by %20.
					String signURL = "http://www.studio.example/clients/PaintingApp/index_android.php?tag=login&email="
							+ ColorsWheelFix.encodeParam(cName) + "&password=" + ColorsWheelFix.encodeParam(cPassword);
					jsonEnterLogin(signURL.replaceAll(" ", "%20"));

				} else {

					final AlertDialog alertDialog = new AlertDialog.Builder(
							Reg.this).create();
					alertDialog.setTitle("Login");
					alertDialog.setMessage("Enter Login Details Correctly !");
					alertDialog.setCancelable(false);
					alertDialog.setIcon(R.drawable.ic_launcher);

					// OK finishes this screen and starts a new Reg, which resets both fields to
					// their placeholders.
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.setCancelable(true);
							Intent i = new Intent();
							i.setClass(Reg.this, Reg.class);
							finish();
							startActivity(i);
							
						}
					});

					alertDialog.show();

				}
			}
		});

		// Same check and request as the sign-in button, so the label and the button behave alike;
		// a change to one needs the same change here.
		SigniN.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String cName = userName.getText().toString().trim();
				String cPassword = checkPass.getText().toString().trim();

				if (((!cName.isEmpty()) && (!cPassword.isEmpty()))
						&& ((!cName.equals("User Name")) && (!cPassword
								.equals("xxxxxxxxx")))) {

					String signURL = "http://www.studio.example/clients/PaintingApp/index_android.php?tag=login&email="
							+ ColorsWheelFix.encodeParam(cName) + "&password=" + ColorsWheelFix.encodeParam(cPassword);
					jsonEnterLogin(signURL.replaceAll(" ", "%20"));

				} else {

					final AlertDialog alertDialog = new AlertDialog.Builder(
							Reg.this).create();
					alertDialog.setTitle("Login");
					alertDialog.setMessage("Enter Login Details Correctly !");
					alertDialog.setCancelable(false);
					alertDialog.setIcon(R.drawable.ic_launcher);

					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.setCancelable(true);
							Intent i = new Intent();
							i.setClass(Reg.this, Reg.class);
							finish();
							startActivity(i);
							
						}
					});

					alertDialog.show();

				}
			}
		});

		// Reg Form button
		RegText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The sign-in panel slides out and is set GONE, and the register panel slides in
				// and is made VISIBLE.
				Animation animFadein = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_down);
				mainsigninLayer.startAnimation(animFadein);
				mainsigninLayer.setVisibility(mainsigninLayer.GONE);
				Animation animFadein2 = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.secondslide_down);
				mainRegLayer.startAnimation(animFadein2);
				mainRegLayer.setVisibility(mainRegLayer.VISIBLE);

				// Placeholders are reset each time the form opens; the two password placeholders
				// differ, so an untouched form fails the match check in the submit handlers.
				fName.setText(" First Name ");
				sName.setText(" Last Name ");
				eMail.setText(" E-Mail");
				Pass.setText(" xxxxxxxxx ");
				Rpass.setText(" xxxxxxccx ");

			}
		});

		// Same panel swap and placeholder reset as the RegText handler.
		regButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Animation animFadein = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_down);
				mainsigninLayer.startAnimation(animFadein);
				mainsigninLayer.setVisibility(mainsigninLayer.GONE);
				Animation animFadein2 = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.secondslide_down);
				mainRegLayer.startAnimation(animFadein2);
				mainRegLayer.setVisibility(mainRegLayer.VISIBLE);

				fName.setText(" First Name ");
				sName.setText(" Last Name ");
				eMail.setText(" E-Mail");
				Pass.setText(" xxxxxxxxx ");
				Rpass.setText(" xxxxxxccx ");

			}
		});

		// Submit REG 
		
		subText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				System.out.println("11111111111111");
							String p1 = Pass.getText().toString();
							String p2 = Rpass.getText().toString();
							
								// The non-short-circuit & evaluates both sides; the request goes
								// out only when both password fields hold identical text and the
								// radio button is checked, and otherwise the tap does nothing.
								// Passwords are not trimmed, so " abc" and "abc" do not match.
								if ((p1.equals(p2) & radioButton.isChecked() )) {
									
										// Fields are sent untrimmed, so any surrounding spaces
										// reach the server, turned into %20 by the replace below.
										String URI = "http://www.studio.example/clients/PaintingApp/index_android.php?tag=register&f_name="
										+ ColorsWheelFix.encodeParam(fName.getText().toString())+ "&l_name="
										+ ColorsWheelFix.encodeParam(sName.getText().toString())+ "&email="
										+ ColorsWheelFix.encodeParam(eMail.getText().toString())+ "&password="+ ColorsWheelFix.encodeParam(Pass.getText().toString());

										// Built now with success text but not shown yet;
										// MyAsyncTaskAddress shows it and swaps in failure text if
										// the server did not confirm.
										final AlertDialog alertDialog = new AlertDialog.Builder(
												Reg.this).create();

										alertDialog.setTitle("Registered");
										alertDialog.setMessage("Registration has been sucessful !");
										alertDialog.setCancelable(false);
										alertDialog.setIcon(R.drawable.ic_launcher);

										// After either outcome, OK restarts Reg, which returns to
										// the sign-in panel.
										alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												alertDialog.setCancelable(true);
												Intent i = new Intent();
												i.setClass(Reg.this, Reg.class);
												finish();
												startActivity(i);
												
											}

										});

										// Shown once the server has answered the request.
										new MyAsyncTaskAddress(alertDialog).execute(URI.replaceAll(" ", "%20"));

								}
						
			}
		});

		// Same registration path as the subText handler; keep the two in step.
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				System.out.println("11111111111111");
							String p1 = Pass.getText().toString();
							String p2 = Rpass.getText().toString();

							if ((p1.equals(p2) & radioButton.isChecked() )) {

										String URI = "http://www.studio.example/clients/PaintingApp/index_android.php?tag=register&f_name="
										+ ColorsWheelFix.encodeParam(fName.getText().toString())+ "&l_name="
										+ ColorsWheelFix.encodeParam(sName.getText().toString())+ "&email="
										+ ColorsWheelFix.encodeParam(eMail.getText().toString())+ "&password="+ ColorsWheelFix.encodeParam(Pass.getText().toString());

										final AlertDialog alertDialog = new AlertDialog.Builder(
												Reg.this).create();

										alertDialog.setTitle("Registered");
										alertDialog.setMessage("Registration has been sucessful !");
										alertDialog.setCancelable(false);
										alertDialog.setIcon(R.drawable.ic_launcher);

										alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												alertDialog.setCancelable(true);
												Intent i = new Intent();
												i.setClass(Reg.this, Reg.class);
												finish();
												startActivity(i);
												
											}

										});

										// Shown once the server has answered the request.
										new MyAsyncTaskAddress(alertDialog).execute(URI.replaceAll(" ", "%20"));

							}

			}

		});

	}
	
	// Parsing Login
	
	// The request runs off the UI thread; its answer is read back on the UI thread.
	public void jsonEnterLogin(final String url) {
		new AsyncTask<Void, Void, JSONObject>() {
			protected JSONObject doInBackground(Void... params) {
				// doInBackground does the fetch; onPostExecute then runs on the UI thread, which
				// is why it can build dialogs.
				return new JSONParser().getJSONFromUrl(url);
			}

			protected void onPostExecute(JSONObject json) {
				try {

					// A missing key makes getJSONArray or getString throw JSONException, which
					// skips any remaining entries and shows no alert, only a log line.
					LoginJson = json.getJSONArray("result");
					
					for (int i = 0; i < LoginJson.length(); i++) {

						JSONObject c = LoginJson.getJSONObject(i);
						
						// The value is discarded, but the call still requires a "tag" key in each
						// entry; "error" is required the same way, even on success.
						c.getString("tag");
						String Success = c.getString("success");
						String Error = c.getString("error");
						
						// Only the exact string "1" counts as success; id, names and email are
						// read only in that case, so a failed answer need not carry them.
						if (Success.equals("1"))
						{
						String iD = c.getString("id");
						String Fname = c.getString("f_name");
						String Lname = c.getString("l_name");
						String eMail = c.getString("email");
						
						// The LoginCheck instance is built from the parsed fields and is not kept.
						new LoginCheck(true,Success,Error,iD,Fname,Lname,eMail);
						
						// Stores a row that pairs the flag "YES" with the server's id.
						sqLiteHelper.addUserName(new UserTable("YES",iD)); 
						
						}
						else
						{
							
							new LoginCheck(false);
							
						}
						
						System.out.println("----------- "+Success);
						// Every entry in the array gets its own alert. The success OK only makes
						// the dialog cancelable and leaves this screen as it is, while the failure
						// OK restarts Reg.
						if (Success.equals("1"))
						{
						
						final AlertDialog alertDialog = new AlertDialog.Builder(	Reg.this).create();
						alertDialog.setTitle("Login");
						alertDialog.setMessage("Login has been sucessful !!");
						alertDialog.setCancelable(false);
						alertDialog.setIcon(R.drawable.ic_launcher);

						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.setCancelable(true);
								
							}

						});

						alertDialog.show();
						}
						else
							
						{
							final AlertDialog alertDialog = new AlertDialog.Builder(
									Reg.this).create();

							alertDialog.setTitle("Login");
							alertDialog.setMessage("Login has been Failed !");
							alertDialog.setCancelable(false);
							alertDialog.setIcon(R.drawable.ic_launcher);

							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.setCancelable(true);
									
									Intent i = new Intent();
									i.setClass(Reg.this, Reg.class);
									finish();
									startActivity(i);
									
								}

							});

							alertDialog.show();
							
						}
					}

				} catch (JSONException e) {

					e.printStackTrace();
					Log.e("MAIN log_tag", "Error parsing data " + e.toString());
				}
			}
		}.execute();
	}

	
	// Register Adding: the alert is shown once the server has answered, and tells of a failure
	
	private class MyAsyncTaskAddress extends AsyncTask<String, Integer, Boolean> {
		private final AlertDialog alertDialog;

		MyAsyncTaskAddress(AlertDialog alertDialog) {
			this.alertDialog = alertDialog;
		}

		protected Boolean doInBackground(String... params) {
			// Only the first parameter is used: the full register URL.
			String urlq = params[0];

			// the password is masked before logging
			Log.d("sss emi", " " + urlq.replaceAll("password=[^&]*", "password=***"));
			return postData(urlq);
		}

		protected void onPostExecute(Boolean registered) {
			// Runs on the UI thread; a false result from postData replaces the caller's title and
			// message before the show, and the caller's OK button serves both outcomes.
			if (!registered) {
				alertDialog.setTitle("Registration");
				alertDialog.setMessage("Registration has been Failed !");
			}
			alertDialog.show();
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		// True only when the server answers that the user has been registered.
		public boolean postData(String valueIWantToSend1) {

			// A new client is made for each call, and its connection manager is shut down in
			// finally whether the request succeeded or not.
			HttpClient httpclient = new DefaultHttpClient();
			Log.d("sss emi 2", " " + valueIWantToSend1.replaceAll("password=[^&]*", "password=***"));
			

			try {
				// The form values travel in the URL's query string; the POST carries no body.
				HttpPost httppost = new HttpPost(valueIWantToSend1);
				String answer = EntityUtils.toString(httpclient.execute(httppost).getEntity());
				
				Log.d("sss", " " + valueIWantToSend1.replaceAll("password=[^&]*", "password=***"));
				// Reads the first entry of "result". For example, {"result":[{"success":"1"}]}
				// gives true and {"result":[{"success":"0"}]} gives false, while an empty array, a
				// missing key or a body that is not JSON throws JSONException, which ends in
				// false.
				return new JSONObject(answer).getJSONArray("result").getJSONObject(0)
						.getString("success").equals("1");
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (JSONException e) {
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			// Reached only after one of the caught exceptions.
			return false;
		}
	}
}
