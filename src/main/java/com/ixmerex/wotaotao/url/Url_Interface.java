/*
 * Server endpoint addresses for the app's requests, held as public static strings that can be
 * reassigned at runtime.
 */
package com.ixmerex.wotaotao.url;

public class Url_Interface {
    //商品列表接口
    public static String Wtt_Url_Goods = "http://shop.example/wotaotao/web/home.php";
    //广告接口
    public static String Wtt_Url_Home = "http://shop.example/wotaotao/web/home.php";
    //抽奖接口
    public static String Wtt_url_Select = "http://shop.example/wotaotao/web/select.php";
    //获取身份、积分、中奖记录等等接口
    public static String Wtt_Url_Set = "http://shop.example/wotaotao/web/set.php";
    //登陆接口
    public static String Wtt_Url_Login = "https://shop.example/wotaotao/web/login.php";
    //类别列表 JSON
    public static String Wtt_Int_Class = "http://shop.example/wotaotao/web/class_api.php";
    //类别列表 LINK
    public static String Wtt_Int_Class_Link = "http://shop.example/wotaotao/web/goods.php?cid=";

}
