/*
 * Start screen with five buttons: enter, quit, share, rate and more apps. It also loads a banner
 * ad. Each button has its own interstitial ad. A tap shows that ad if it has finished loading and
 * otherwise runs the button's action at once. When a shown ad closes, its listener reloads that ad
 * and then runs the same action, so the action happens either way. The rate and more-apps actions
 * try the store app's market scheme first, then the https store page, then show a toast.
 */
package ringtone.sonneries.galaxy.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import ringtone.sonneries.galaxy.R;
import ringtone.sonneries.galaxy.activities.MainActivity;

public class Entree extends Fragment {
	Button enterbutton;
	Button exitbutton;
	Button  rateappbutton;
	Button  moreappbutton;
	Button  shareapp;
	boolean exit;
	/**
	 * One interstitial per button, so each loads and reloads on its own, but all five use the same
	 * ad unit id.
	 */
	InterstitialAd mInterstitialAd,mInterstitialAd1,mInterstitialAd2,mInterstitialAd3,mInterstitialAd4;
	
	private View view;
	
	/**
	 * Null until onCreateView has run, because the field is only assigned there.
	 */
	public Button getEnterbutton()
	{
		return enterbutton;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fullscreen flag goes on the host activity's window, not just this fragment's view,
		// and nothing here clears it when the fragment goes away.
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		view = inflater.inflate(R.layout.fragment_entree, container, false);
		
		// The banner gets a plain request, while the interstitials go through the
		// requestNewInterstitial methods.
		AdView mAdView = view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The ads must be created, given their ad unit id and given listeners before the loads at
		// the end of this setup and before any button click can call isLoaded on them.
		mInterstitialAd = new InterstitialAd( getActivity());
		mInterstitialAd.setAdUnitId( getString(R.string.interstitial_ad_unit_id));
		mInterstitialAd1 = new InterstitialAd( getActivity());
		mInterstitialAd1.setAdUnitId( getString(R.string.interstitial_ad_unit_id));
		mInterstitialAd2 = new InterstitialAd( getActivity());
		mInterstitialAd2.setAdUnitId( getString(R.string.interstitial_ad_unit_id));
		mInterstitialAd3 = new InterstitialAd( getActivity());
		mInterstitialAd3.setAdUnitId( getString(R.string.interstitial_ad_unit_id));
		mInterstitialAd4 = new InterstitialAd( getActivity());
		mInterstitialAd4.setAdUnitId( getString(R.string.interstitial_ad_unit_id));
		enterbutton = view.findViewById(R.id.enterbutton);
		exitbutton = view.findViewById(R.id.buttonQuit);
		rateappbutton = view.findViewById(R.id.rateappbutton);
		moreappbutton = view.findViewById(R.id.moreappbutton);
		shareapp = view.findViewById(R.id.buttonShareApp);
		// The listener reloads the ad before it navigates, so a later tap can show a fresh ad. The
		// cast needs the host activity to be MainActivity, or it throws ClassCastException.
		mInterstitialAd.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		       requestNewInterstitial();
		       ((MainActivity) getActivity()).gotoFragment(1);
		    }
		});
		mInterstitialAd1.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		       requestNewInterstitial1();
		       rateapp();
		    }
		});
		mInterstitialAd2.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		       requestNewInterstitial2();
		       moreapps();
		    }
		});
		mInterstitialAd3.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		       requestNewInterstitial3();
		       shareapp();
		    }
		});
		mInterstitialAd4.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		       requestNewInterstitial4();
		       ((MainActivity) getActivity()).exitByBackKey();
		    }
		});
		// The first load for each ad. isLoaded stays false until a load finishes, so taps made
		// before then skip the ad and run the action directly.
		requestNewInterstitial();
		requestNewInterstitial1();
		requestNewInterstitial2();
		requestNewInterstitial3();
		requestNewInterstitial4();
		
		enterbutton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Every button follows this same pattern: show its ad if loaded, else act at once;
				// the action itself then runs from that ad's onAdClosed.
				if (mInterstitialAd.isLoaded()) {
				      mInterstitialAd.show();
				  } else {
					  ((MainActivity) getActivity()).gotoFragment(1);
				}
			}
		});
		
		exitbutton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (mInterstitialAd4.isLoaded()) {
				      mInterstitialAd4.show();
				  } else {
					  ((MainActivity) getActivity()).exitByBackKey();				
				}				
			}
		});
		shareapp.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (mInterstitialAd3.isLoaded()) {
				      mInterstitialAd3.show();
				  } else {
					  shareapp();
				}				
			}
		});		
		rateappbutton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (mInterstitialAd1.isLoaded()) {
				      mInterstitialAd1.show();
				  } else {
					  rateapp();
				}				
			}
		});		
		moreappbutton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (mInterstitialAd2.isLoaded()) {
				      mInterstitialAd2.show();
				  } else {
					  moreapps();
				}				
			}
		});
		return view;
		
		
	}
	/**
	 * Turns a missing handler into a false result, so callers can try a fallback URI. Only
	 * ActivityNotFoundException is caught; any other exception still propagates.
	 */
	private boolean MyStartActivity(Intent aIntent) {
	    try
	        {
	        startActivity(aIntent);
	        return true;
	        }
	     catch (ActivityNotFoundException e)
	     {
	        return false;
	     }
	} 
	/**
	 * Builds a request that adds a test-device entry and loads it into the first ad. The four
	 * methods below differ only in which ad they load.
	 */
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	        
	        .build();

	    mInterstitialAd.loadAd(adRequest);
	}	
	private void requestNewInterstitial1() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	        
	        .build();

	    mInterstitialAd1.loadAd(adRequest);
	}
	private void requestNewInterstitial2() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	        
	        .build();

	    mInterstitialAd2.loadAd(adRequest);
	}
	private void requestNewInterstitial3() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	        
	        .build();

	    mInterstitialAd3.loadAd(adRequest);
	}
	private void requestNewInterstitial4() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	        
	        .build();

	    mInterstitialAd4.loadAd(adRequest);
	}
	  public void rateapp() {
	        
	        
	        Intent i2 = new Intent(Intent.ACTION_VIEW);
	        
	        i2.setData(Uri.parse("market://details?id="+getActivity().getString(R.string.app_link)));
	        if(!MyStartActivity(i2)){
	            
	            
	            
	            // The same intent is reused with only its data replaced by the web page URL, so a
	            // browser can handle it when no app takes the market scheme.
	            i2.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getActivity().getString(R.string.app_link)));
	            if (!MyStartActivity(i2)){
	                
	                // The toast is shown only when neither the market URI nor the web URL finds a
	                // handler.
	                Toast.makeText(getActivity().getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
	                return;
	            }
	        }
	        
	    }
	  public void moreapps() {
	        
	        
	        Intent i2 = new Intent(Intent.ACTION_VIEW);
	        
	        // Same two-step fallback as rateapp, but it opens the developer listing keyed by
	        // acc_link instead of a single app's page.
	        i2.setData(Uri.parse("market://developer?id="+getActivity().getString(R.string.acc_link)));
	        if(!MyStartActivity(i2)){
	            
	            
	            
	            i2.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getActivity().getString(R.string.acc_link)));
	            if (!MyStartActivity(i2)){
	                
	                Toast.makeText(getActivity().getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
	                return;
	            }
	        }
	        
	    }
	  public void shareapp() {
	     	// Shares a plain-text store link with the app name as subject. The chooser lets the
	     	// user pick the target app each time, and this call is not wrapped in MyStartActivity.
	     	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	      	sharingIntent.setType("text/plain");
	      	String shareBody = "https://play.google.com/store/apps/details?id="+getActivity().getString(R.string.app_link);
	     	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getActivity().getString(R.string.app_name));
	     	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	     	startActivity(Intent.createChooser(sharingIntent, "Share via"));
     }

	
}
