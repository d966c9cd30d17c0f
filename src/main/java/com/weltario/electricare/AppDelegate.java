/*
 * Holds app-wide static state shared by the screens: the selected profile id, the install being
 * edited (actIntall), and a tally of answers to an eleven-question survey. InitSteap1 resets the
 * survey, addOption and backOption record or undo single answers, and processSteap2 turns the
 * three counters into a weighted score. sendContactMail reports actIntall by mail. If the install
 * has no registration number yet, it first posts to a web endpoint and reads the number from the
 * reply. A changed number is written back through DBManager. InitSteap1 needs actIntall to exist
 * already; InitActivity creates it.
 */
package com.weltario.electricare;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AppDelegate {
	/**
	 * A value of -1 means no profile is selected; InitActivity checks for a negative value before
	 * opening the install screens.
	 */
	public static int    actUsr    = -1;
	public static String actInstName;
	public static boolean newInstall;
	public static DBInstallsData actIntall;
	public static int mantoSelected;
	public static int viewRespState = 1;
	/**
	 * opt[i] holds the answer (1, 2 or 3, or 0 once cleared) for question i+1; sum1 to sum3 count
	 * how many questions currently hold each answer.
	 */
	public static int[] opt;
	public static int sum1,sum2,sum3,mantPlan;
	
	
	/**
	 * Dereferences actIntall, so it throws if no install object has been created yet. It sets
	 * default coordinate strings and zeroes the counters. Every one of the 11 slots starts as
	 * answer 1 even though sum1 is 0.
	 */
	public static void InitSteap1(){
		actIntall.latitude = "19.43";
		actIntall.longitude = "-99.13";
		sum1 = sum2 = sum3 = 0;
		opt = new int[11];
		for(int c=0;c<11;c++)opt[c] = 1;
	}
	
	/**
	 * indx is 1-based (1..11) and selects opt[indx-1]; an option outside 1..3 matches no case and
	 * changes nothing. The slot is overwritten without decrementing the counter of whatever answer
	 * it held before; backOption is the method that removes an answer's count.
	 */
	public static void addOption(int option, int indx){
		switch(option){
			case 1:
				sum1++;
				opt[indx-1] = 1;
				break;
			case 2:
				sum2++;
				opt[indx-1] = 2;
				break;
			case 3:
				sum3++;
				opt[indx-1] = 3;
				break;
		}
	}
	
	/**
	 * Looks up the answer stored for the 1-based question, decrements that answer's counter and
	 * clears the slot to 0. A second call on the same slot therefore does nothing, because 0
	 * matches no case.
	 */
	public static void backOption(int queryToBack){
		switch(opt[queryToBack-1]){
			case 1:
				sum1--;
				opt[queryToBack-1] = 0;
				break;
			case 2:
				sum2--;
				opt[queryToBack-1] = 0;
				break;
			case 3:
				sum3--;
				opt[queryToBack-1] = 0;
				break;
		}
	}

	/**
	 * Weights answers 1, 5 and 10. Example: sum1=2, sum2=1, sum3=1 gives 2 + 5 + 10 = 17.
	 */
	public static int processSteap2(){
		return sum1+(sum2*5)+(sum3*10);
	}
	
	public static boolean sendContactMail(Context cntx){
		boolean sendOk = true;
		try{
			DBManager dbMng = new DBManager(cntx);
			dbMng.open();
			DBProfileData prof = dbMng.loadProfile(AppDelegate.actUsr);
			dbMng.close();
			String lvl = "";
			// Levels 1 and 2 share one label, and 3 to 7 each get their own. Any other value
			// leaves lvl empty in the mail text.
			switch(actIntall.mantLevel){
				case 1:
				case 2:
					lvl = "Nulo";
					break;
				case 3:
					lvl = "Inspección";
					break;
				case 4:
					lvl = "Nivel 1";
					break;
				case 5:
					lvl = "Nivel 2";
					break;
				case 6:
					lvl = "Nivel 3";
					break;
				case 7:
					lvl = "Nivel 4";
					break;
			}
			// ireg starts as the stored number, and a register of 0 means the install was never
			// registered. Only in that case is a number requested from the server.
			int ireg = actIntall.register;
			if(actIntall.register == 0){
	    		HttpClient webClient = new DefaultHttpClient();
		        // The endpoint is read from the system property electricare.addLogUrl, with a
		        // built-in fallback.
		        HttpPost webPost  = new HttpPost(System.getProperty("electricare.addLogUrl", "https://www.company.example/ipos/ipos/addLog"));
		        HttpResponse resp;
		        try{
		            List<NameValuePair> data = new ArrayList<NameValuePair>(1);
		            
		            data.add(new BasicNameValuePair("email", prof.mail));
		            data.add(new BasicNameValuePair("profile", prof.name));
		            data.add(new BasicNameValuePair("install", actIntall.name));
		            // Sends a form-encoded POST with the profile's mail, the profile name and the
		            // install name.
		            webPost.setEntity(new UrlEncodedFormEntity(data));
		            
		            resp = webClient.execute(webPost);
		       }catch (UnsupportedEncodingException e) {
		    	   return false;
		       } catch (ClientProtocolException e) {
		    	   return false;
		       } catch (IOException e) {
		    	   return false;
		       }catch (Exception e) {
		    	   // Any failure while building or executing the request returns false before a
		    	   // mail is sent or the database is touched.
		    	   return false;
		       }
				//obtain response
		        StringBuilder sbuild = new StringBuilder();
		        try{
		            InputStream resStream = resp.getEntity().getContent();
		            
		            InputStreamReader srdr = new InputStreamReader(resStream);
		            BufferedReader brdr = new BufferedReader(srdr);
		        
		            // Concatenates every line of the reply body without separators.
		            while (true) {
		                String sdata = brdr.readLine();
		                if (sdata == null)
		                    break;
		                if (!sdata.equals("\n"))
		                    sbuild.append(sdata);
		            }
		            brdr.close();
		        } catch (ClientProtocolException e) {
		     	   return false;
		        } catch (IOException e) {
		     	   return false;
		        }
		        webClient.getConnectionManager().shutdown();
		        // The reply must be a bare integer, so a body of "42" gives ireg = 42. A
		        // non-numeric body throws NumberFormatException, which the outer catch turns into
		        // a false result with no mail sent.
		        ireg =  Integer.parseInt(sbuild.toString());
			}        
			// The mail password comes from the system property electricare.mailPassword.
			GMailSender msend = new GMailSender("sender@company.example",System.getProperty("electricare.mailPassword"));
			// The body lists the profile fields and then the install fields, each as one
			// semicolon-separated line, followed by the notes, a map link built from the
			// coordinates and the registration number. The two sends use the same text and differ
			// only in recipient. If the first send throws, the second is skipped and the method
			// returns false.
			msend.sendMail("Contacto de ElectriCARE (Android)","Android\n" +
																"El usuario "+prof.name+" quiere registrar la siguiente información:\n"+
																"\n"+
																prof.name+";"+prof.mail+";"+prof.phone+";"+prof.corp+"\n"+
																actIntall.name+";"+actIntall.type+";"+lvl+";"+actIntall.latitude+";"+actIntall.longitude+"\n"+
																"\n"+
																actIntall.notes+"\n"+
																"\n"+
																"https://maps.google.com.mx/maps?q="+actIntall.latitude+","+actIntall.longitude+"&ll="+actIntall.latitude+","+actIntall.longitude+"\n"+
																"\n"+
																"Numero de registro: "+ireg+"\n"
																,prof.mail,"service@customer.example");
			
			msend.sendMail("Contacto de ElectriCARE (Android)","Android\n" +
					"El usuario "+prof.name+" quiere registrar la siguiente información:\n"+
					"\n"+
					prof.name+";"+prof.mail+";"+prof.phone+";"+prof.corp+"\n"+
					actIntall.name+";"+actIntall.type+";"+lvl+";"+actIntall.latitude+";"+actIntall.longitude+"\n"+
					"\n"+
					actIntall.notes+"\n"+
					"\n"+
					"https://maps.google.com.mx/maps?q="+actIntall.latitude+","+actIntall.longitude+"&ll="+actIntall.latitude+","+actIntall.longitude+"\n"+
					"\n"+
					"Numero de registro: "+ireg+"\n"
					,prof.mail,"contact@company.example");
			
			// The database is written only when a new number was obtained. The maintenance level
			// saved here is AppDelegate.mantPlan, not actIntall.mantLevel.
			if(ireg != actIntall.register){
				DBManager dbMng1 = new DBManager(cntx);
				dbMng1.open();
				dbMng1.updateInstall(actIntall.id, actIntall.name, AppDelegate.actUsr, actIntall.type,AppDelegate.mantPlan, actIntall.latitude, actIntall.longitude, actIntall.notes,ireg);
				dbMng1.close();
			}
			// Updating the in-memory record makes the next call skip the web request, because
			// register is no longer 0.
			actIntall.register = ireg;
		}catch(Exception e){
			// Every exception from loading, network, parsing or mailing ends here, is logged under
			// the tag "ver" and turns the result into false.
			Log.i("ver","--------Mail: "+e.getMessage());
			sendOk =  false;
		}
		return sendOk;
	}
}
