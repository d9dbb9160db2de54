/*
 * Runs the home screen: a sliding ad gallery, a search box and a draggable grid of themes, all
 * backed by static lists in ImageList. onCreate sets up preferences, image options, the ad adapter
 * and the timer, then loads themes on a background thread. onCreateView builds the views and loads
 * the ads the same way. Both loaders fetch only when their list is empty, and they hand every view
 * change to the UI thread. A timer tick every four seconds moves the gallery through the handler.
 * Dragging in the grid saves a comma-joined id order that the next theme load sorts by, and clicks
 * leave through the listener fields.
 */
package com.ixmerex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ixmerex.bean.AdBean;
import com.ixmerex.bean.ImageList;
import com.ixmerex.bean.OnFocusItemClickListener;
import com.ixmerex.bean.OnListItemClickListener;
import com.ixmerex.bean.ThemeBean;
import com.ixmerex.cache.ImageResizer;
import com.ixmerex.utils.Configure;
import com.ixmerex.wotaotao.Select_Themes_Activity;
import com.ixmerex.wotaotao.Taobao_Activity;
import com.ixmerex.wotaotao.UI.DraggableGridView;
import com.ixmerex.wotaotao.UI.OnMenuChangedListener;
import com.ixmerex.wotaotao.UI.OnRearrangeListener;
import com.ixmerex.wotaotao.UI.PageIndicatorView;
import com.ixmerex.wotaotao.UI.ScrollLayout;
import com.ixmerex.wotaotao.WoTaoTaoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import me.dorbevo.R;

public class HomeFragment extends Fragment {

    private static final String IMAGE_CACHE_DIR = "themes";
    private int pageIndex = 1;
    /**
     * This field is static, so every instance shares it, and each onCreate reassigns it; it holds
     * the saved theme order under "menu_Sort".
     */
    public static SharedPreferences settingSharedPreferences;
    public static int ItemsLoadCount = 0;
    private OnListItemClickListener OnListItemClickListener ;
    /**
     * Ids of themes marked selected, gathered across loads; getHomeThemes adds each id at most
     * once.
     */
    public static ArrayList<String> Array_Selected = new ArrayList<String>();
    private Context context;
    private String Current_Sort_Themems_Array;
    private Animation Menu_In , Menu_Out;
    private View bot_spc ;
    /**
     * Sent with the theme picker request from the grid click handler; onActivityResult does not
     * check it.
     */
    private int REQUEST_CODE = 111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the context constructor already set context it is kept; otherwise the attached
        // activity's application context is used.
        if (context == null) {
            context = getActivity().getApplicationContext();
        }
        settingSharedPreferences = context.getSharedPreferences(
                "home_date", Activity.MODE_PRIVATE);
        
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        Configure.init(getActivity());
        
        // Side of each square grid icon: a quarter of the screen width less 15, so a 720 px screen
        // gives 720/4 - 15 = 165.
        ImageSize = (Configure.screenWidth / 4) - 15 ;
        
        //初始化 ImageLoader
        initImageLoader();

        // 初始化焦点图缓存
        InitAds();
        
        //初始化动画
        initAnmi();

        // The first load passes an empty url; onActivityResult later passes the picker's "homeadd"
        // value.
        getHomeThemes("");
        
        // The first tick comes after four seconds, then one every four seconds. task is created in
        // InitAds, so that call must come first, and timer.cancel in onDestroy stops the ticks.
        timer.schedule(task, 4000, 4000);

    }//end method 

	private void initImageLoader() {
		// Shared by theme logos and ad images: empty_photo shows while loading or for an empty
		// uri, images are cached in memory and on disc, and RGB_565 uses two bytes per pixel
		// instead of four.
		options = new
				DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showStubImage(R.drawable.empty_photo).cacheInMemory()
				.displayer(new SimpleBitmapDisplayer()).cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}//end method 
	
	private void initAnmi() {
		// Both animations slide bot_spc over this distance, read from the home_bot_height
		// dimension.
		int layout_photo_height = getResources().getDimensionPixelSize(R.dimen.home_bot_height);
		Menu_In = new TranslateAnimation(0, 0, 0, layout_photo_height);
		Menu_In.setDuration(300);
		// Menu_In slides bot_spc down by that height, and on end it clears the animation and hides
		// the view.
		Menu_In.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				bot_spc.clearAnimation();
				bot_spc.setVisibility(View.INVISIBLE);
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationStart(Animation animation) {
			}
		});
	
	//出菜单动画
        Menu_Out = new TranslateAnimation(0,0,layout_photo_height,0);
        Menu_Out.setDuration(300);
        // Menu_Out runs the reverse slide, from that offset back into place, and on end leaves
        // bot_spc visible.
        Menu_Out.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
            	bot_spc.clearAnimation();
            	bot_spc.setVisibility(View.VISIBLE);
            }
            public void onAnimationRepeat(Animation animation){}
            public void onAnimationStart(Animation animation){	}
        });
	}//end method 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Cleared on every result so getHomeThemes fetches again; RESULT_OK reloads with the
		// "homeadd" extra as url, any other result with none.
		ImageList.Array_Themes.clear();
		// The old item views are removed too, or the reload would append a second set after them.
		theme_grid_view.removeAllViews();
		if (resultCode == Activity.RESULT_OK) {
			String url = data.getStringExtra("homeadd");
			getHomeThemes(url);
		} else {
			getHomeThemes("");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}//end method 

    /**
     * Fetch, sort and view building run off the UI thread; url reaches the fetch only when the
     * themes list is empty.
     */
    private void getHomeThemes(final String url) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The saved order is split only when it contains a comma, so a single id or an
                // empty string leaves array null for both the fetch and SortArray.
                String sort_Str = settingSharedPreferences.getString("menu_Sort", "");
                String [] array = null;
                if(sort_Str.indexOf(",")!=-1){
                	array = sort_Str.split(",");
                }
                // The fetch is skipped when themes are already loaded, and url is then ignored.
                if (ImageList.Array_Themes.size() == 0) {
                    ImageList.GetThemesFromDate(1, url,array);
                }
                
                //排序
                Collections.sort(ImageList.Array_Themes, new SortArray(array));
                
                for (int i = 0; i < ImageList.Array_Themes.size(); i++) {

                    final ThemeBean theme = ImageList.Array_Themes.get(i);
                    // is_select is compared as text, and only the exact string "true" counts as
                    // selected.
                    boolean isSelected = theme.getIs_select().equals("true");
                    String theme_id = theme.getId();
                    //如果标记已选 而已选数组 里又没有，则添加进去
                    if(isSelected){
                    	if(!Array_Selected.contains(theme_id)){
                            Array_Selected.add(theme_id);
                    	}
                    }
                    
                    // Inflated here on the worker thread, but attached to the grid only later on
                    // the UI thread.
                    final View view = inflater.inflate(R.layout.gridview_item_layout, null);
                    final ImageView imageView = (ImageView) view.findViewById(R.id.img);
                    final TextView tv = (TextView) view.findViewById(R.id.txt);
                    
                	// Square icon of ImageSize pixels, centred horizontally in its cell.
                	RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams((int) ImageSize, (int) ImageSize);
                	img_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                	imageView.setLayoutParams(img_params);
                	tv.setText(theme.getName());
                    
                    // Views may only be added on the UI thread; each theme posts its own runnable,
                    // and these run in posting order, so the grid follows the sorted list. A
                    // fragment that was left meanwhile has no activity, and the load ends.
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //显示图片

                            WoTaoTaoActivity.imageLoader.displayImage(theme.getLogo_2x(), imageView, options);
                            theme_grid_view.addView(view);
                            
                          imageView.layout(0, 0, 0, 0);	
                            
                        }
                    });
                }
            }
        }).start();
    }//end method 

	private DraggableGridView theme_grid_view;

    private LayoutInflater inflater;
    public ImageResizer mImageWorker;
    private int mImageThumbSize;
    private int mImageThumbSpacing;
    private static final String TAG = "HomeFragment";

    private void getAds() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Fetches only when no ads are cached yet, so returning to the fragment reuses the
                // earlier list.
                if (ImageList.Array_Ads.size() == 0) {
                    ImageList.GetAdFromDate();
                }
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ImageList.Array_Ads.size() == 0) {
                            // If there are still no ads after the fetch, the activity's dialog
                            // with id 2 is shown and the gallery stays unbound.
                            activity.showDialog(2);
                        } else {
                            gallery.setAdapter(mFocusAdapter);

                            mFocusAdapter.notifyDataSetChanged();

                            // One indicator page per ad, for example pages 0 to 2 for 3 ads,
                            // starting at 0.
                            pointer.setTotalPage(ImageList.Array_Ads.size());
                            pointer.setCurrentPage(0);
                        }
                    }
                });
            }
        }).start();
    }

    private static final String FOCUS_CACHE_DIR = "focus";
    private FocusAdapter mFocusAdapter;
    private ImageResizer mFocusWorker;

    private void InitAds() {
        mFocusAdapter = new FocusAdapter(context);
        // 每四秒执行一次 Timer ；
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

        };
    }

    // 处理 Gallery 滚动
    private boolean foucs_dir_changed = true;
    private final Timer timer = new Timer();
    private TimerTask task;
    /**
     * Bound to the thread that builds the fragment. Each message moves the gallery one item right
     * by simulating a key press, and nothing happens before onCreateView sets gallery.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (gallery != null) {
                foucs_dir_changed = true;

                if (foucs_dir_changed) {
                    gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);

                    if (gallery.getSelectedItemPosition() == gallery.getCount() - 1) {
                        foucs_dir_changed = false;
                    }
                } else {
                	
                    gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);

                    if (gallery.getSelectedItemPosition() == 0) {
                        foucs_dir_changed = true;
                    }

                }
            }
            super.handleMessage(msg);
        }
    };

    // End Gallery Circle Transtion

    private Gallery gallery;

    /**
     * Used when the system recreates the fragment; onCreate then fills context.
     */
    public HomeFragment() {
        // context 在 onCreate 中从所附着的 Activity 获取
    }

    /**
     * The context given here is kept, and onCreate does not replace it.
     */
    public HomeFragment(Context context) {
        this.context = context;
    }

    
    private int mMotionY = 0;
    private OnFocusItemClickListener onFocusItemClickListener;
	private OnMenuChangedListener onMenuChangedlistener;
    
    /**
     * Must be called before onCreateView hands this listener to the grid; a later call does not
     * reach the grid.
     */
    public void setOnMenuChangedlistener(OnMenuChangedListener onMenuChangedlistener){
    	this.onMenuChangedlistener = onMenuChangedlistener;
    }
    
    public OnFocusItemClickListener getOnFocusItemClickListener() {
        return onFocusItemClickListener;
    }

    public void setOnFocusItemClickListener(
            OnFocusItemClickListener onFocusItemClickListener) {
        this.onFocusItemClickListener = onFocusItemClickListener;
    }
    public void setOnListItemClickListener(
            OnListItemClickListener OnListItemClickListener) {
        this.OnListItemClickListener = OnListItemClickListener;
    }

    private float ImageSize = 0;
    
    
    private DisplayImageOptions options;
    
    private PageIndicatorView pointer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, container, false);
        
        bot_spc = v.findViewById(R.id.bot_spc);
        
        /**焦点图*/
        pointer = (PageIndicatorView) v.findViewById(R.id.pointer);
        
    	final EditText home_search = (EditText) v.findViewById(R.id.home_search);
    	// Gaining focus clears the hint; losing it restores the search hint and makes bot_spc
    	// focusable.
    	home_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        home_search.setHint("");
                    }else{
                        home_search.setHint(HomeFragment.this.getResources().getString(R.string.search_goods));
                        bot_spc.setFocusable(true);
                    }
			}
    	});
    	home_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the keyboard's search action is handled and consumed; other actions return
				// false, so default handling goes on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Intent intent   = new Intent();
					intent.setClass(context, Taobao_Activity.class);

					// Typed text, URL-encoded, is appended to Search_url and opened in Taobao_Activity.
					intent.putExtra("url", Search_url+Uri.encode(home_search.getText().toString()));//获取搜索地址

					startActivity(intent);
			        // Applies the in and main_out transition to the activity switch just started.
			        getActivity().overridePendingTransition(R.anim.in, R.anim.main_out);

					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard once the search has been launched.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}

					return true;
				}
				return false;
			}
    	});
    	v.setBackgroundColor(Color.WHITE);
        //以下	调整焦点广告image高宽比例
        gallery = (Gallery) v.findViewById(R.id.focus_gallery);
        
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        int phoneType = telephony.getPhoneType();//获取当前手机类型
        
        //根据屏幕的宽度调整焦点图的高度
        float gallery_height = (Configure.screenWidth/640f)*240f ;

        // The gallery height is the screen width scaled by 240/640, so a 1080 px wide screen gives
        // 405 px; the parent and the gallery both get it.
        RelativeLayout parent = (RelativeLayout) v.findViewById(R.id.gallery_parent);
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        		(int) gallery_height));
        gallery.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
        		(int) gallery_height));
        
        RelativeLayout.LayoutParams pointer_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
        		(int) gallery_height);
        // The top margin places the indicator 30 px above the gallery's bottom edge.
        pointer_params.setMargins(0,(int) gallery_height - 30,0,0);
        pointer.setLayoutParams(pointer_params);
        gallery.setOnItemSelectedListener(
        		new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View view, final int position, long id) {
                    	// Positions keep growing in the endless adapter, so the modulo maps them
                    	// to an ad: with 3 ads, position 7 is page 1.
                    	int size = ImageList.Array_Ads.size();
                    	if (size != 0) {
                    		pointer.setCurrentPage(position % size);
                    	}    
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapter) {
                    	
                    }
                });
        
        // 等待焦点图完成布局后记录其底边位置
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getBottom stays 0 until layout has run, so this polls every 100 ms off the UI
                // thread and then stores the gallery's bottom in ScrollLayout.TouchHeight.
                int height = 0;
                height = gallery.getBottom();
                while(height == 0){
                    try {
                        Thread.currentThread().sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt skips the re-read and sleeps again.
                        continue;
                    }
                    height = gallery.getBottom();
                }
                ScrollLayout.TouchHeight = height ;
            }
        }).start();
        
        gallery.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                    	// getItemId returns the position, so id % size picks the ad shown; with no
                    	// ads the click does nothing.
                    	int size = ImageList.Array_Ads.size();
                    	if (size != 0) {
                    		notifyFocusChangingListener(ImageList.Array_Ads.get((int) (id % size)).getLink());
                    	}
                    }
                });

        theme_grid_view = (DraggableGridView) v.findViewById(R.id.theme_grid_View);
        
        // Grid listeners are attached before any theme view is added.
        setListeners();
        
        theme_grid_view.setOnMenuChangedListener(onMenuChangedlistener);

        // Fetches the ads now that gallery and pointer are set.
        getAds();

        return v;
    }

    @Override
    public void onDestroy() {
        // Stops further gallery ticks; a cancelled Timer cannot be scheduled again.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        can_selected = true;
        super.onPause();
    }
    @Override
    public void onResume() {
        can_selected = false;
        // Redraws the ad views when the fragment comes back to the front.
        mFocusAdapter.notifyDataSetChanged();
        super.onResume();
    }



    private boolean can_selected = false;
    private String Search_url = "http://shop.example/app/web/search.php?q=";
    private void setListeners() {

        theme_grid_view.setOnRearrangeListener(new OnRearrangeListener() {
            public void onRearrange(int oldIndex, int newIndex) {
                // Moves the dragged theme in the shared list so list positions keep matching the
                // grid, then saves the new order.
                ThemeBean word = ImageList.Array_Themes.remove(oldIndex);
                if (oldIndex < newIndex)
                    ImageList.Array_Themes.add(newIndex, word);
                else
                    ImageList.Array_Themes.add(newIndex, word);//无修改
                
                new Thread(new Runnable() {

					@Override
					public void run() {
						// Joins the ids in list order, so ids 5, 2, 9 give "5,2,9", the form that
						// getHomeThemes splits.
						String Sort_Str = "" ;
						for(int i = 0 ;i < ImageList.Array_Themes.size() ;i++){
							if(i == 0){
								Sort_Str += ImageList.Array_Themes.get(i).getId();
							}else{
								Sort_Str += ","+ImageList.Array_Themes.get(i).getId();
							}
						}
						if(!Sort_Str.equals("")){
							String menu_Sort_Str = settingSharedPreferences.getString(
					                "menu_Sort", "");
							// Writes only when the order has changed; commit writes synchronously
							// on this worker thread.
							if(menu_Sort_Str.equals("") || !menu_Sort_Str.equals(Sort_Str)){
				                SharedPreferences.Editor editor = settingSharedPreferences.edit();
				                editor.putString("menu_Sort",Sort_Str);
				                editor.commit();
							}
						}
					}
                }).start();
            }
        });

        theme_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final ThemeBean theme = (ThemeBean) ImageList.Array_Themes.get(position);
                String theme_id = theme.getId();
                // Id "0", after trimming, is the add-theme cell: it opens the theme picker, whose
                // result onActivityResult reloads. Other themes pass their url and name to the
                // list listener.
                if(theme_id.trim().equals("0")){//添加新主题点击事件
                	Intent intent = new Intent(getActivity(), Select_Themes_Activity.class);
                	startActivityForResult(intent, REQUEST_CODE);
                }else{
	                    notifyMenuChangingListener(theme.getUrl(),theme.getName());
                }
            }
        });
    }

    protected void notifyMenuChangingListener(String url,String title) {
        // Does nothing when no listener was set.
        if (OnListItemClickListener != null) {
            OnListItemClickListener.onStateChanged(url,title);
        }
    }

    protected void notifyFocusChangingListener(String link) {
        // Does nothing when no focus listener was set, so ad clicks are dropped then.
        if (onFocusItemClickListener != null) {
            onFocusItemClickListener.onStateChanged(link);
        }
    }

    // Gallery Adapter
    class FocusAdapter extends BaseAdapter {
        private Context context;

        public FocusAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // MAX_VALUE makes the gallery look endless; getView wraps each position back into the
            // ad list.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return mFocusWorker.getAdapter().getItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Returning the position lets click handlers take the id modulo the ad count.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(context).inflate(R.layout.focus,
                    null);
            int size = ImageList.Array_Ads.size();
            // With no ads the method returns null instead of a view.
            if (size == 0) {
                view = null;
            } else {
                // Position modulo count: with 4 ads, positions 0, 4 and 8 all show the first ad.
                final AdBean ads = ImageList.Array_Ads.get(position % size);

                ImageView img = (ImageView) view.findViewById(R.id.focus_img);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                
                WoTaoTaoActivity.imageLoader.displayImage(ads.getIphoneimg(), img, options);

                TextView introText = (TextView) view.findViewById(R.id.focus_introText);
                introText.setText(ads.getTitle());

                ImageView view1 = (ImageView) view.findViewById(R.id.focus_pointImage);
            }

            return view;
        }
    }

}
