/*
 * Shows the search input screen and a saved search history. On creation it reads "his.txt" through
 * ApiClient, parses it into RankedEntry items, sorts them and shows them in a list with a footer
 * view. If there is nothing to show, an empty-history text appears instead. onPause converts the
 * current history list back to JSON and writes it to the same file before the rest of the pause.
 * Listeners in this package receive the activity and use its package-visible fields, such as
 * historyItems, searchEdit and historyListView.
 */
package me.dorbevo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltaren.adapter.LimitedTextAdapter;
import com.jaltaren.model.RankedEntry;
import com.jaltaren.util.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * 用户搜索
 */
public class SearchInputAty extends Activity {
	List historyList = null;
	List historyItems = null;
	
	TextView emptyView  = null;
	LimitedTextAdapter historyAdapter = null;
	
	ListView historyListView = null;
	private TextView clearButton = null;
	
	EditText searchEdit = null;
	private ImageView backButton = null;
	private ImageView clearIcon = null;
	private ImageView micIcon = null;
	private ImageView closeIcon = null;
	private ImageView voiceIcon = null;
	private boolean loading = false;
	private boolean searching = false;
	
	ImageView searchButton = null;
	private ProgressBar loadingBar = null;
	private ProgressBar searchBar = null;
	
	private boolean loadingHistory = false;
	private boolean searchPending = false;
	private List results = null;
	private List suggestions = null;
	
	View footerView = null;
	
	boolean historyLoaded = false;
	
	/**
	 * Static helper that lets helper classes in this package set the flag without a setter on the
	 * instance.
	 */
	static void setHistoryLoaded(SearchInputAty aty){
		aty.historyLoaded = true;
	}
	
	/**
	 * Appends without checking for duplicates or re-sorting; order is restored only when the file
	 * is reloaded and sorted in onCreate.
	 */
	public final void addHistory(RankedEntry entry){
		historyItems.add(entry);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.search_input_layout);
		
		MainActivity.initImageLoader(this);
		
        DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        ApiClient.screenWidth = dm.widthPixels;
        ApiClient.screenHeight = dm.heightPixels;
   
        ApiClient.prefs = this.getSharedPreferences("config", MODE_PRIVATE);
        
        ApiClient.connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        
		com.umeng.message.k.a(this).h();
		
		emptyView = (TextView)super.findViewById(R.id.emptyHistoryView);
		historyListView = (ListView)super.findViewById(R.id.historyListView);
		
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		
		searchEdit = (EditText)super.findViewById(R.id.searchEdit);
		clearButton = (TextView)super.findViewById(R.id.history_clear_button);
		backButton = (ImageView)super.findViewById(R.id.search_back_button);
		searchButton = (ImageView)super.findViewById(R.id.search_button);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		backButton.setOnClickListener(new SearchBackListener(this));
		clearButton.setOnClickListener(new SearchClearListener(this));

		
		// Inflated without a parent, so it has no layout params until addFooterView attaches it.
		footerView = LayoutInflater.from(this).inflate(R.layout.search_input_item_layout, null);
		footerView.setOnClickListener(new SearchFooterListener(this));
		
		String content = null;
		
		// If reading fails, content stays null, which takes the parse branch below rather than the
		// empty-string branch.
		try{
			content = ApiClient.readFromSdCard("his.txt");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		
		// An empty file yields an empty list and no adapter, so the list view keeps showing
		// nothing.
		if("".equals(content)){
        	historyItems = new ArrayList();
        }else{
			try {
				historyItems = ApiClient.parseSearchKeywords(content);
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure leaves an empty list so onPause still has something to save.
				historyItems = new ArrayList();
			}
			
			
			if(historyItems.size() > 0){
				footerView.setVisibility(View.VISIBLE);
				
				emptyView.setVisibility(View.GONE);

		    	// A new RankedEntry serves as the comparator that orders the history entries.
		    	Collections.sort(historyItems, new RankedEntry());
				
				historyAdapter = new LimitedTextAdapter(this,historyItems);
				
				historyAdapter.showAll();
				
				historyListView.setSelector(android.R.color.transparent);
				historyListView.setCacheColorHint(Color.TRANSPARENT);
				historyListView.setFooterDividersEnabled(false);
				// The footer is attached before setAdapter, which older ListView versions require
				// for footers to appear.
				historyListView.addFooterView(footerView);
				
				historyListView.setAdapter(historyAdapter);
			}else{
				footerView.setVisibility(View.GONE);
			}
        }
		
		// This runs on every path, so the footer ends up visible even when the branches above hid
		// it. It is only attached to the list when history items existed.
		footerView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onPause() {
        // Saving happens before super.onPause so the latest additions from addHistory reach
        // "his.txt" each time the screen pauses.
        if(this.historyItems != null){
            String content = null;

            try {
                content = ApiClient.keywordsToJson(this.historyItems);
            }catch (JSONException ex){
                ex.printStackTrace();
            }

            try{
                ApiClient.saveToSdCard("his.txt",content);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

		// Note the order of the two paired calls here is reversed compared with onResume and the
		// other activities.
		super.onPause();

        com.baidu.mobstat.d.b(this);
        
        com.umeng.a.b.a(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();

        com.umeng.a.b.b(this);
        com.baidu.mobstat.d.a(this);
    }
}
