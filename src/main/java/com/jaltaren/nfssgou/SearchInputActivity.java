/*
 * A search entry screen: the user types keywords or picks one from saved history. Either way,
 * KeywordsSearchActivity, or its Small variant on small screens, is opened with a "keywords"
 * extra. onCreate loads the history from "his.txt" through AppConfig, sorts it and shows it with a
 * footer that clears it. onPause writes it back as JSON every time, so entries added through
 * addHistory, and clears, reach the file only then. HotListTask and ResultListTask are started at
 * the very top of onCreate.
 */
package com.jaltaren.nfssgou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltaren.adapter.HistoryAdapter;
import com.jaltaren.model.HistoryRecord;
import com.jaltaren.util.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class SearchInputActivity extends Activity {
	/**
	 * Shared by the adapter, the click listeners and onPause. onCreate assigns it once, and later
	 * changes happen in place, so the adapter keeps seeing the same list object.
	 */
	List historyList = null;

	TextView emptyHint = null;
	private HistoryAdapter historyAdapter = null;
	ListView historyListView = null;
	private TextView clearButton = null;
	EditText searchInput = null;

	private ImageView searchButton = null;
	private ImageView backButton = null;
	private ImageView deleteButton = null;
	private ImageView voiceButton = null;
	private ImageView scanButton = null;

	boolean loadingHistory = false;
	boolean loadingSearch = false;

	ProgressBar progressBar1 = null;
	ProgressBar progressBar2 = null;
	boolean hasHistoryLoaded = false;
	boolean hasSearchLoaded = false;
	List hotList = null;
	List resultList = null;

	/**
	 * Appends with no duplicate check and no re-sort. historyList must already have been set by
	 * onCreate, and the entry is only written to disk on the next onPause.
	 */
	public final void addHistory(HistoryRecord item) {
		this.historyList.add(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_input_view);

		HotListTask hotListTask = new HotListTask(this);
		hotListTask.execute("");

		ResultListTask resultListTask = new ResultListTask(this);
		resultListTask.execute("");
		 
		emptyHint = (TextView) findViewById(R.id.emptyhint);
		historyListView = (ListView) findViewById(R.id.recordlist);
		searchInput = (EditText) findViewById(R.id.top_input_edittext);
		clearButton = (TextView) findViewById(R.id.textView2);
		searchButton = (ImageView) findViewById(2131361819);
		backButton = (ImageView) findViewById(R.id.top_back);
		deleteButton = (ImageView) findViewById(R.id.top_delete);
		progressBar1 = (ProgressBar) findViewById(R.id.progressbar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressbar2);
		voiceButton = (ImageView) findViewById(R.id.top_voice);
		scanButton = (ImageView) findViewById(R.id.top_scan);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		MainActivity.initImageLoader(this);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		voiceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		 
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setText("");
			}
		});
		scanButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same screen-size choice as elsewhere: width at least 640 or height at
				// least 960 picks KeywordsSearchActivity. The raw text is sent even when it is
				// empty.
				if(AppConfig.screenWidth >= 640 || AppConfig.screenHeight >= 960){
					Intent intent = new Intent(SearchInputActivity.this,
						KeywordsSearchActivity.class);
					intent.putExtra("keywords", searchInput.getText().toString());
					startActivity(intent);
				}else{
					Intent intent = new Intent(SearchInputActivity.this,
							KeywordsSearchActivitySmall.class);
						intent.putExtra("keywords", searchInput.getText().toString());
						startActivity(intent);
				}
			}
		});
		
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// historyAdapter stays null when no records were loaded, hence the null check. The
				// cleared list is saved on the next onPause.
				historyList.clear();
				if (historyAdapter != null) historyAdapter.notifyDataSetChanged();
				clearButton.setVisibility(View.GONE);
			}
		});
		String strJson = null;
		try {
			strJson = AppConfig.readFile("his.txt");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Empty file content starts a fresh list. A JSONException while parsing also falls back to
		// an empty list, which the next onPause then writes over the stored text.
		if("".equals(strJson)){
			historyList = new ArrayList();
		}else{
			try {
				historyList = AppConfig.parseList(strJson);
			} catch (JSONException e) {
				e.printStackTrace();
				historyList = new ArrayList();
			}
	 
	
			// The adapter, footer and listeners are set up only when at least one record was
			// loaded. With none, emptyHint stays visible and the list view gets no adapter.
			if (historyList.size() > 0) {
				emptyHint.setVisibility(View.GONE);
				// A new HistoryRecord serves as the Comparator, so its compare method decides the
				// display order.
				HistoryRecord comparator = new HistoryRecord();
				Collections.sort(historyList, comparator);
				historyAdapter = new HistoryAdapter(this, historyList);
				historyAdapter.init();
				TextView footerText = new TextView(this);
				footerText.setTextColor(Color.rgb(97, 97, 97));
				footerText.setText("清空历史记录");
				footerText.setPadding(0, 20, 0, 30);
				footerText.setGravity(Gravity.CENTER_HORIZONTAL);
				// After clearing, the footer hides the whole list view, whereas clearButton hides
				// only itself.
				footerText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						historyList.clear();
						historyAdapter.notifyDataSetChanged();
						historyListView.setVisibility(View.GONE);
					}

				});
				
				// A transparent selector and cache colour hint 0 keep the default row highlight
				// and scroll background colour from showing.
				historyListView.setSelector(android.R.color.transparent);
				historyListView.setCacheColorHint(0);
				historyListView.addFooterView(footerText);
				historyListView.setAdapter(historyAdapter);
				historyListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes historyList directly, in the sorted order the adapter
						// was given.
						String keyword = ((HistoryRecord) historyList
								.get(position)).getKeywiords();
								
						if(AppConfig.screenWidth >= 640 || AppConfig.screenHeight >= 960){
							Intent intent = new Intent(SearchInputActivity.this,
								KeywordsSearchActivity.class);
							intent.putExtra("keywords", keyword);		
							startActivity(intent);
						}else{
							Intent intent = new Intent(SearchInputActivity.this,
									KeywordsSearchActivitySmall.class);
									intent.putExtra("keywords", keyword);	
								startActivity(intent);
						}
							
					}
				});
			}
		}
	
}

	@Override
	protected void onPause() {
		
		// Saving runs before super.onPause on every pause, so the file holds the history as it was
		// when the screen was left.
		if (historyList != null) {
			String strJson = null;
			try {
				// If toJson throws, strJson stays null, and that null is still passed to
				// writeFile.
				strJson = AppConfig.toJson(historyList);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				AppConfig.writeFile("his.txt", strJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPause();
		com.baidu.mobstat.f.b(this);
		com.umeng.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.baidu.mobstat.f.a(this);
		com.umeng.a.f.b(this);
	}
}
