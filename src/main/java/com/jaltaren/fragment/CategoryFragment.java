/*
 * Builds a shopping category screen whose eight top tiles and 21 style items each open a list
 * screen, passing everything that screen needs as intent extras. onCreateView inflates the layout
 * and registers the fragment as click listener for all tiles and style items, and gives the search
 * bar its own listener. onClick picks, per tile, a title, a count and numbered title/typecode
 * pairs from the parallel tables subcategoryNames and categoryTypeCodes. For a style item it sends
 * the whole style tab list with the tapped index. The tables are only read, never modified.
 */
package com.jaltaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dorbevo.FenLeiListActivity;
import me.dorbevo.JinRiShangXinAty;
import me.dorbevo.R;

/**
 * Every lookup is by array position, so reordering any table changes what each tap sends.
 */
public final class CategoryFragment extends Fragment implements View.OnClickListener{

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public CategoryFragment() {}
    
    /**
     * Tile view IDs; position i pairs with categoryNames[i], while each ID's extras are built by
     * its own switch case in onClick.
     */
    private int[] categoryIds={
            R.id.category_1,
            R.id.category_2,
            R.id.category_3,
            R.id.category_4,
            R.id.category_5,
            R.id.category_6,
            R.id.category_7,
            R.id.category_8,
    };
    /**
     * Tile titles sent as the "title" extra; case category_N reads index N-1.
     */
    private String[] categoryNames={
            "女装",
            "男装",
            "鞋包",
            "配饰",
            "美妆",
            "美食",
            "数码",
            "更多",
    };
    
    /**
     * Row r, column c is the code for subcategoryNames[r][c]; the two tables have identical row
     * lengths (18, 15, 8, 5, 5, 7, 4). Rows do not map one-to-one to tiles, since several tiles
     * mix columns from different rows.
     */
    private String[][] categoryTypeCodes={
            {"50025145","50025258","50029627","50025783","50025265","50025233","50025227","50100711",
             "50026191","50025984","50025827","50025825","50102773","50548037","50522046","50025829","51052003","50067127",
             },
            {"50105438","50037921","50037920","50074114","50026245","50026259","50776001","50026329","50100128",
             "50026192","50540046","50026637","51042006","50067132","50023064",
             },
            {"50026502","50026391","50026504","50026393","50026505","50026426","50043479","50026506",},
            {  "50025137","50024803","50033500","50023647","50029253",},
            {"50099289","50099887","50099890","50099888","50099300",},
            { "50902003","50892008","50894004","50886005","50095168","50918007","50024407",},
            {"50024531","50067926","50036640","50034368",},
    };
    
    /**
     * Must keep exactly the shape of categoryTypeCodes, because every pick reads the same
     * [row][col] from both tables.
     */
    private String[][] subcategoryNames={
            {"连衣裙","半身裙","T恤","针织衫","衬衫","雪纺衫","牛仔裤","打底裤","女士内裤","文胸","套装","中老年","大码女装","围巾丝巾","女式腰带腰链","潮流女鞋","时尚女包","女士钱包",},
            {"T恤","衬衫","POLO衫","背心","牛仔裤","休闲裤","工装裤","夹克","中老年","男式内裤","男士皮带","精品男鞋","商务男包","男士钱包","眼镜配饰",},
            {"面部护肤","时尚彩妆","身体护理","名贵香水","精油芳疗","假发装饰","个人洗护","男士护肤",},
            { "婴儿食品","婴儿用品","儿童玩具","童装童鞋","孕妈专区",},
            {"进口食品","香醇酒水","品牌名茶","健康饮料","粮油干货",},
            {"生活电器","厨房电器","影音视听","个人护理","移动电源","耳机耳麦","数码配件",},
            {"家纺布艺","家居饰品","厨房餐饮","宠物用品",},
    };
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment machinery.
        View v =
                inflater.inflate(R.layout.aty_category, container, false);
        // The search bar gets a separate listener that only holds this fragment to reach its
        // activity.
        v.findViewById(R.id.search_layout).setOnClickListener(new CategorySearchClickListener(this));
        
        // All tiles share this listener; onClick tells them apart by view ID.
        for(int i=0; i<categoryIds.length; i++){
            v.findViewById(categoryIds[i]).setOnClickListener(this);
        }
        
        // itemTypes and itemIds both have 21 entries, so this bound covers every style item view.
        for(int i=0; i<itemTypes.length; i++){
            v.findViewById(itemIds[i]).setOnClickListener(this);
        }
        
        return v;
    }
    /**
     * Position i here is the tab index sent as "currentindex" and selects styleNames[i] and
     * itemTypes[i].
     */
    private int[] itemIds={
            R.id.category_item_1,
            R.id.category_item_2,
            R.id.category_item_3,
            R.id.category_item_4,
            R.id.category_item_5,
            R.id.category_item_6,
            R.id.category_item_7,
            R.id.category_item_8,
            R.id.category_item_9,
            R.id.category_item_10,
            R.id.category_item_11,
            R.id.category_item_12,
            R.id.category_item_13,
            R.id.category_item_14,
            R.id.category_item_15,
            R.id.category_item_16,
            R.id.category_item_17,
            R.id.category_item_18,
            R.id.category_item_19,
            R.id.category_item_20,
            R.id.category_item_21,
    };
    /**
     * Style tab labels, parallel by position to itemIds and itemTypes, sent as the "toubuN"
     * extras.
     */
    private String[] styleNames={
            "甜美",
            "小清新",
            "淑女",
            "森系",
            "学院",
            "田园",
            "日系",
            "中性",
            "优雅",
            "朋克",
            "欧美",
            "街头",
            "运动",
            "嘻哈",
            "复古",
            "韩版",
            "简约",
            "名媛",
            "通勤",
            "文艺",
            "英伦",
    };
    
    // type per style tab; sent to the list screen as value + 1
    private int[] itemTypes={
            0,1,2,3,4,5,6,
            11,16,9,12,7,8,10,20,19,15,14,13,18,17,
    };
    
    /**
     * First prepares the category list intent, then, if the view was a style item, discards it and
     * builds the style list intent instead.
     */
    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(getActivity(), FenLeiListActivity.class);
        // Stays -1 for every tile case; only the default branch can set a style index.
        int catindex=-1;
        switch(v.getId()){
        case R.id.category_1:
            intent.putExtra("title", categoryNames[0]);
            // "count" must equal the number of titleN/typecodeN pairs written below.
            intent.putExtra("count", 13);
            // Takes only the first 13 of row 0's 18 entries; columns 13 to 17 are reused by the
            // third and fourth tiles.
            for(int i=0; i<13; i++){
                intent.putExtra("title"+i, subcategoryNames[0][i]);
                intent.putExtra("typecode"+i, categoryTypeCodes[0][i]);
            }
            break;
        case R.id.category_2:
            intent.putExtra("title", categoryNames[1]);
            intent.putExtra("count", 10);
            // First 10 of row 1's 15 entries; columns 10 to 14 go to the third and fourth tiles.
            for(int i=0; i<10; i++){
                intent.putExtra("title"+i, subcategoryNames[1][i]);
                intent.putExtra("typecode"+i, categoryTypeCodes[1][i]);
            }
            break;
        case R.id.category_3:
            intent.putExtra("title", categoryNames[2]);
            intent.putExtra("count", 6);
            // Mixes row 0 columns 15 to 17 with row 1 columns 12, 11, 13, in that order. Each
            // titleN must use the same [row][col] as its typecodeN.
            intent.putExtra("title0", subcategoryNames[0][15]);
            intent.putExtra("title1", subcategoryNames[0][16]);
            intent.putExtra("title2", subcategoryNames[0][17]);
            intent.putExtra("title3", subcategoryNames[1][12]);
            intent.putExtra("title4", subcategoryNames[1][11]);
            intent.putExtra("title5", subcategoryNames[1][13]);
            intent.putExtra("typecode0", categoryTypeCodes[0][15]);
            intent.putExtra("typecode1", categoryTypeCodes[0][16]);
            intent.putExtra("typecode2", categoryTypeCodes[0][17]);
            intent.putExtra("typecode3", categoryTypeCodes[1][12]);
            intent.putExtra("typecode4", categoryTypeCodes[1][11]);
            intent.putExtra("typecode5", categoryTypeCodes[1][13]);
            break;
        case R.id.category_4:
            intent.putExtra("title", categoryNames[3]);
            intent.putExtra("count", 5);
            // Pairs come from row 0 columns 13 and 14, row 2 column 5, and row 1 columns 10 and
            // 14.
            intent.putExtra("title0", subcategoryNames[0][13]);
            intent.putExtra("title1", subcategoryNames[0][14]);
            intent.putExtra("title2", subcategoryNames[2][5]);
            intent.putExtra("title3", subcategoryNames[1][10]);
            intent.putExtra("title4", subcategoryNames[1][14]);
            intent.putExtra("typecode0", categoryTypeCodes[0][13]);
            intent.putExtra("typecode1", categoryTypeCodes[0][14]);
            intent.putExtra("typecode2", categoryTypeCodes[2][5]);
            intent.putExtra("typecode3", categoryTypeCodes[1][10]);
            intent.putExtra("typecode4", categoryTypeCodes[1][14]);
            break;
        case R.id.category_5:
            intent.putExtra("title", categoryNames[4]);
            intent.putExtra("count", 7);
            // Row 2 minus column 5, which went to the fourth tile. The keys run 0 to 6 while the
            // columns jump from 4 to 6.
            intent.putExtra("title0", subcategoryNames[2][0]);
            intent.putExtra("title1", subcategoryNames[2][1]);
            intent.putExtra("title2", subcategoryNames[2][2]);
            intent.putExtra("title3", subcategoryNames[2][3]);
            intent.putExtra("title4", subcategoryNames[2][4]);
            intent.putExtra("title5", subcategoryNames[2][6]);
            intent.putExtra("title6", subcategoryNames[2][7]);
            intent.putExtra("typecode0", categoryTypeCodes[2][0]);
            intent.putExtra("typecode1", categoryTypeCodes[2][1]);
            intent.putExtra("typecode2", categoryTypeCodes[2][2]);
            intent.putExtra("typecode3", categoryTypeCodes[2][3]);
            intent.putExtra("typecode4", categoryTypeCodes[2][4]);
            intent.putExtra("typecode5", categoryTypeCodes[2][6]);
            intent.putExtra("typecode6", categoryTypeCodes[2][7]);
            break;
        case R.id.category_6:
            intent.putExtra("title", categoryNames[5]);
            intent.putExtra("count", 6);
            // Row 3 column 0 followed by all five entries of row 4, giving 6.
            intent.putExtra("title0", subcategoryNames[3][0]);
            intent.putExtra("title1", subcategoryNames[4][0]);
            intent.putExtra("title2", subcategoryNames[4][1]);
            intent.putExtra("title3", subcategoryNames[4][2]);
            intent.putExtra("title4", subcategoryNames[4][3]);
            intent.putExtra("title5", subcategoryNames[4][4]);
            intent.putExtra("typecode0", categoryTypeCodes[3][0]);
            intent.putExtra("typecode1", categoryTypeCodes[4][0]);
            intent.putExtra("typecode2", categoryTypeCodes[4][1]);
            intent.putExtra("typecode3", categoryTypeCodes[4][2]);
            intent.putExtra("typecode4", categoryTypeCodes[4][3]);
            intent.putExtra("typecode5", categoryTypeCodes[4][4]);
            break;
        case R.id.category_7:
            intent.putExtra("title", categoryNames[6]);
            intent.putExtra("count", 7);
            // All seven entries of row 5 in order.
            for(int i=0; i<7; i++){
                intent.putExtra("title"+i, subcategoryNames[5][i]);
                intent.putExtra("typecode"+i, categoryTypeCodes[5][i]);
            }
            break;
        case R.id.category_8:
            intent.putExtra("title", categoryNames[7]);
            intent.putExtra("count", 8);
            // All four entries of row 6, then row 3 columns 1 to 4, giving 8.
            intent.putExtra("title0", subcategoryNames[6][0]);
            intent.putExtra("title1", subcategoryNames[6][1]);
            intent.putExtra("title2", subcategoryNames[6][2]);
            intent.putExtra("title3", subcategoryNames[6][3]);
            intent.putExtra("title4", subcategoryNames[3][1]);
            intent.putExtra("title5", subcategoryNames[3][2]);
            intent.putExtra("title6", subcategoryNames[3][3]);
            intent.putExtra("title7", subcategoryNames[3][4]);
            intent.putExtra("typecode0", categoryTypeCodes[6][0]);
            intent.putExtra("typecode1", categoryTypeCodes[6][1]);
            intent.putExtra("typecode2", categoryTypeCodes[6][2]);
            intent.putExtra("typecode3", categoryTypeCodes[6][3]);
            intent.putExtra("typecode4", categoryTypeCodes[3][1]);
            intent.putExtra("typecode5", categoryTypeCodes[3][2]);
            intent.putExtra("typecode6", categoryTypeCodes[3][3]);
            intent.putExtra("typecode7", categoryTypeCodes[3][4]);
            break;
        default:
            // Linear search for the clicked ID among the style items. An ID found nowhere leaves
            // catindex at -1, so the category intent without extras is started.
            for(int i=0; i<itemIds.length; i++){
                if(itemIds[i]==v.getId()){
                    catindex=i;
                    break;
                }
            }
            break;
        }
        if(catindex!=-1){
            // Replaces the category intent entirely, so none of its extras carry over.
            intent = new Intent(getActivity(), JinRiShangXinAty.class);
            // Tells the target how many numbered toubuN/typeN pairs follow, here 21.
            intent.putExtra("itemcount", itemTypes.length);
            intent.putExtra("mode", 5);
            for(int i=0; i<itemTypes.length; i++){
                intent.putExtra("toubu"+i, styleNames[i]);
                // Each type is shifted by one. For example, index 7 ("中性") has itemTypes[7] = 11
                // and is sent as type7 = 12.
                intent.putExtra("type"+i, itemTypes[i]+1);
            }
            // Tapping category_item_8 gives catindex 7, so the title is styleNames[7] and
            // currentindex is 7.
            intent.putExtra("title", styleNames[catindex]);
            intent.putExtra("currentindex", catindex);
            getActivity().startActivity(intent);
        }else
            getActivity().startActivity(intent);
    }

}
