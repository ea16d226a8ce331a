/*
 * Builds a "more" screen: a ListView whose header holds a collapsible contact panel with social
 * and mail buttons, and whose rows come from a fixed list of MoreTypes items built in onCreate.
 * onCreate fills moreTypesArrayList once. onCreateView inflates the layout, wires up the header,
 * attaches the header, footer and Adapter_More, and then handles row taps by comparing each item's
 * name_img string. Most actions hand off to other apps through ACTION_VIEW, ACTION_SEND or
 * ACTION_SENDTO intents. The settings row instead replaces the R.id.fragment container with
 * Set_Preview under the back-stack name "frag5", which Set_Preview pops to come back here.
 */
package com.ralvodor.sixpack.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.sixpack.Activity;
import com.ralvodor.sixpack.R;
import com.ralvodor.sixpack.adapter.Adapter_More;
import com.ralvodor.sixpack.my_class_advanced.MoreTypes;
import com.ralvodor.sixpack.web.Web_view;

import java.util.ArrayList;

public class Fragment5 extends Fragment {


	ListView listView;
	/**
	 * Row data in display order. Because the list adds a header first, list position p maps to
	 * index p-1 here. The second MoreTypes argument is the key that the row click handler matches
	 * on.
	 */
	ArrayList<MoreTypes> moreTypesArrayList;
	Adapter_More adapter_more;
	ExpandableRelativeLayout contact_vg;
	RelativeLayout contact_vgbutton;
	ImageView arrow;
	TextView contact, url,title;
	RelativeLayout facebook, twiter, Web, message, istagram;
	private RelativeLayout dehazeLayout;

	Typeface type_bold, type_regular;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Built in onCreate, so the items exist before any view or adapter is made. The order of
		// these adds is the order of the rows under the header.
		moreTypesArrayList=new ArrayList<>();
		moreTypesArrayList.add(new MoreTypes(getResources().getString(R.string.settings),"settings"));
		moreTypesArrayList.add(new MoreTypes(getResources().getString(R.string.rate_us),"rate_app"));
		moreTypesArrayList.add(new MoreTypes(getResources().getString(R.string.send_feed),"send_feedback"));
		moreTypesArrayList.add(new MoreTypes(getResources().getString(R.string.tell_friend),"tell_friend"));
		moreTypesArrayList.add(new MoreTypes(getResources().getString(R.string.sharef),"facebook"));
		moreTypesArrayList.add(new MoreTypes(getResources().getString(R.string.tweet),"twittervgfit1"));
		moreTypesArrayList.add(new MoreTypes(getResources().getString(R.string.other_apps),"ic_googleplay"));


	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Asks the hosting activity for portrait each time this view is built. Nothing in this
		// class resets the request afterwards.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		View view = inflater.inflate(R.layout.fragment5, container, false);

		// Both typefaces are loaded from the app's assets on every onCreateView call. They are
		// applied to the title and to the header's contact and url texts.
		type_bold = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Bold.ttf");
		type_regular = Typeface.createFromAsset(getActivity().getAssets(), "font/BebasNeue_Regular.ttf");

        dehazeLayout = (RelativeLayout) view.findViewById(R.id.dehaze_lay);
        dehazeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the static openDrawer on the app's Activity class, so no activity instance
                // is looked up here.
                Activity.openDrawer();
            }
        });

		title=(TextView)view.findViewById(R.id.title);
		title.setTypeface(type_bold);


		// Header and footer are inflated with a null parent, so their root layout parameters do
		// not come from the ListView. They end up at list positions 0 and size+1.
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment5_more_header_item, null);
		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.null_, null);
        
		contact_vg = (ExpandableRelativeLayout) header.findViewById(R.id.expandableLayout);
		// The panel is collapsed each time the view is built. The toggle below then flips it on
		// every tap.
		contact_vg.collapse();
		contact = (TextView) header.findViewById(R.id.contact);
		contact.setTypeface(type_bold);
		url = (TextView) header.findViewById(R.id.url);
		url.setTypeface(type_regular);
		arrow = (ImageView) header.findViewById(R.id.arrow);

		contact_vgbutton = (RelativeLayout) header.findViewById(R.id.contact_vgbutton);
		contact_vgbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isExpanded gives the current state, so each tap reverses it. The arrow image is
				// changed in the same branch to stay in step: ic_indicator when collapsed,
				// ic_down_indicator_red when expanded.
				if (contact_vg.isExpanded()) {
					contact_vg.collapse();
					arrow.setImageResource(R.drawable.ic_indicator);
				} else {
					contact_vg.expand();
					arrow.setImageResource(R.drawable.ic_down_indicator_red);
				}
			}
		});

		facebook=(RelativeLayout)header.findViewById(R.id.facebook);
		twiter=(RelativeLayout)header.findViewById(R.id.twiter);
		Web=(RelativeLayout)header.findViewById(R.id.web);
		istagram=(RelativeLayout)header.findViewById(R.id.istagram);
		message=(RelativeLayout)header.findViewById(R.id.mail);

		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openFacebookApp();

			}
		});

		twiter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				openTwitterApp();
			}
		});

		Web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Opens the app's own Web_view activity rather than an external browser.
				Intent myIntent = new Intent(getContext(), Web_view.class);
				getContext().startActivity(myIntent);
			}
		});

		istagram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				openInstagramApp();

			}
		});

		message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				try {


					// Opens a mail chooser with a preset recipient and subject, an empty body, and
					// R.string.send_feed as the chooser title.
					send_message_friend("team@mail.example","Dear Alex","",getContext().getResources().getString(R.string.send_feed));

				} catch (ActivityNotFoundException e) {



				}

			}
		});

		listView = (ListView) view.findViewById(R.id.more_list) ;
		adapter_more=new Adapter_More(getContext(),R.layout.fragment5_more_item,moreTypesArrayList);

		// addHeaderView and addFooterView are called before setAdapter, which older ListView
		// versions require. With them in place, the adapter rows sit at positions 1 to size.
		listView.addHeaderView(header);
		listView.addFooterView(footer);
		listView.setAdapter(adapter_more);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				// position 0 is the header, the last position is the footer
				if (i < 1 || i > moreTypesArrayList.size()) {
					// Example: with seven items, positions 1 to 7 are items 0 to 6. Position 0
					// (header) and position 8 (footer) return here, which keeps get(i-1) below in
					// range.
					return;
				}

				// Each of the following checks compares the same item's name_img with a fixed key.
				// The keys differ, so at most one of these independent ifs runs per tap.
				if( moreTypesArrayList.get(i-1).name_img.equals("rate_app")){

					try {



						// The store page address is built from this app's own package name and
						// opened with ACTION_VIEW. The catch shows a toast when no activity
						// resolves the intent.
						startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));

					} catch (ActivityNotFoundException e) {

						Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();

					}

				}

				if( moreTypesArrayList.get(i-1).name_img.equals("female")){

					try {

						String packageName = "softin.ny.women.fitness.miss.bikini";

						startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" +packageName)));

					} catch (ActivityNotFoundException e) {

						Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();

					}

				}

				if( moreTypesArrayList.get(i-1).name_img.equals("fitness")){

					try {

						String packageName = "softin.my.fast.fitness";

						startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" +packageName)));

					} catch (ActivityNotFoundException e) {

						Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();

					}

				}
				if( moreTypesArrayList.get(i-1).name_img.equals("yoga")){

					try {

						String packageName = "com.ralvodor.yoga";

						startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" +packageName)));

					} catch (ActivityNotFoundException e) {

						Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();

					}

				}

				if( moreTypesArrayList.get(i-1).name_img.equals("facebook")){

					try {

						// Shares the store link as plain text, limited by setPackage to the
						// Facebook app, with R.string.sharef as the chooser title.
						initShareIntent("http://play.google.com/store/apps/details?id=" + getContext().getPackageName(),"com.facebook.katana", getContext().getResources().getString(R.string.sharef));

					} catch (ActivityNotFoundException e) {


					}

				}

				if( moreTypesArrayList.get(i-1).name_img.equals("twittervgfit1")){

					try {

						// Same share path as above, but the target package is the Twitter app and
						// the title comes from R.string.tweet.
						initShareIntent("http://play.google.com/store/apps/details?id=" + getContext().getPackageName(), "com.twitter.android",getContext().getResources().getString(R.string.tweet));

					} catch (ActivityNotFoundException e) {


					}

				}

				if( moreTypesArrayList.get(i-1).name_img.equals("send_feedback")){

					try {

						// Opens a mail compose chooser addressed by send_message to its fixed
						// feedback address.
						send_message(getContext().getResources().getString(R.string.send_feed));

					} catch (ActivityNotFoundException e) {



					}

				}

				if( moreTypesArrayList.get(i-1).name_img.equals("tell_friend")){

					try {

						// Leaves the recipient empty so the user picks one. The store link becomes
						// the mail body.
						send_message_friend("","Cool App","http://play.google.com/store/apps/details?id=" + getContext().getPackageName(),getContext().getResources().getString(R.string.tell_friend));

					} catch (ActivityNotFoundException e) {


					}

				}
				if( moreTypesArrayList.get(i-1).name_img.equals("ic_googleplay")){

					try {

						startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:Example+Apps")));

					} catch (ActivityNotFoundException e) {

						Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();

					}

				}

				if( moreTypesArrayList.get(i-1).name_img.equals("settings")){

					// A new Set_Preview replaces the R.id.fragment container. The back-stack name
					// "frag5" is the one Set_Preview.onBackPressed pops inclusively to return
					// here.
					Fragment frag =new Set_Preview();
					getFragmentManager().beginTransaction().replace(R.id.fragment, frag).addToBackStack("frag5").commit();

				}


			}
		});



		return view;
	}


	/**
	 * Tries the installed Facebook app first. getPackageInfo throws NameNotFoundException when the
	 * app is absent, and the catch then opens the plain page address with ACTION_VIEW. When the
	 * app is present, a non-empty page id takes priority, and otherwise versionCode chooses
	 * between the facewebmodal link and the plain address.
	 */
	private void openFacebookApp() {
		String facebookUrl = "www.facebook.com/exampleapp";
		String facebookID = "YOUR_FACEBOOK_PAGE_ID";
		try {
			int versionCode = getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
			if (!facebookID.isEmpty()) {
				Uri uri = Uri.parse("fb://page/" + facebookID);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}else if (versionCode >= 3002850 && !facebookUrl.isEmpty()) {
				//newer versions of fb app
				Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} else {
				//older versions of fb app
				Uri uri = Uri.parse(facebookUrl);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Uri uri = Uri.parse(facebookUrl);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}

	}

	/**
	 * setPackage limits the view intent to the Instagram app. If no such activity exists,
	 * startActivity throws and the catch retries the same address without a package, so any
	 * handler such as a browser can take it.
	 */
	private void openInstagramApp() {
		Uri uri = Uri.parse("http://instagram.com/exampleapp");
		Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

		likeIng.setPackage("com.instagram.android");

		try {
			startActivity(likeIng);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://instagram.com/exampleapp")));
		}
	}

	private void openTwitterApp() {
		Intent intent;
		try {
			// This call serves only as an installed check. Any exception, not only
			// NameNotFoundException, falls through to the web profile address.
			getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
			intent = new Intent(Intent.ACTION_VIEW,Uri.parse("twitter://user?user_id=YOUR_TWITTER_USER_ID"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/exampleapp"));
		}
		// Sits outside the try, so whichever intent was chosen is launched the same way.
		startActivity(intent);
	}

	/**
	 * Builds an ACTION_SEND intent of type text/plain for one target package and wraps it in a
	 * chooser titled with name_action.
	 */
	private void initShareIntent(String _text,String application,String name_action){

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT,_text);
		shareIntent.setType("text/plain");
		shareIntent.setPackage(application);
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(shareIntent,name_action));

	}

	private void send_message (String name_action){


		// ACTION_SENDTO with a mailto URI restricts the choice to apps that handle mail. The
		// address is fixed, and the subject and opening line are preset.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto: "+"feedback@mail.example"));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear ...,");

		startActivity(Intent.createChooser(emailIntent,name_action));

	}

	private void send_message_friend( String email,String subject,String text,String name_action){


		// Same flow as send_message, but the caller supplies the address, subject and body. An
		// empty email produces a mailto URI with no recipient.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto: "+email));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, text);

		startActivity(Intent.createChooser(emailIntent,name_action));

	}

}
