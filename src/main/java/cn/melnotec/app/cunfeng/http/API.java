/*
 * Defines the web-service addresses the app requests, as public static final String fields with no
 * methods and no mutable state. Most fields are built by appending a path beginning with index.php
 * to BASE_URL. Others spell out the whole address as a literal whose prefix matches BASE_URL, and
 * a few are bucket prefixes, a query suffix or bare paths meant to be joined with something else.
 * Fields sit in blocks by the path's module segment, such as login, cart, buy, memberaddress,
 * Dynamic, Curriculum, Hxcall, Crowdport, postbar and WelfareIndex. Every initializer is a
 * constant expression, so javac copies the values into each class that reads them, and an edit
 * here reaches those classes only once they are recompiled.
 */
package cn.melnotec.app.cunfeng.http;

/**
 *	文件描述:接口
 */
public class API {

    /**
     * Ends in a slash and the appended paths start without one, so BASE_URL +
     * "index.php/home/cart/index_a" puts exactly one separator between host and path. Fields built
     * from it take its value when this class is compiled. The fully written literals further down
     * repeat the same prefix by hand and do not follow a change made here.
     */
    public static final String BASE_URL = "https://www.app-server.example/";
    /**
     * Plain-http base with the same trailing-slash form as BASE_URL, so a path like those below
     * can be appended to it in the same way.
     */
    public static final String BASE_URL5 = "http://api.backup-server.example/";

    //7牛的基础url
    public static final String BASE_QINIU_IMAGE_BUCKET = "http://image.media-cdn.example/";
    /**
     * Both bucket prefixes use http and end in a slash, so a stored object key is appended
     * directly. For a video, BASE_QINIU_VIDEO_BUCKET + key + BASE_QINIU_VIDEO_OFFSET forms the
     * frame request: with key v1.mp4 the result is this prefix, then v1.mp4, then the suffix. The
     * suffix must come last because its question mark begins the query string.
     */
    public static final String BASE_QINIU_VIDEO_BUCKET = "http://video.media-cdn.example/";

    /**
     * 7牛获取视频第一帧的offset
     */
    public static final String BASE_QINIU_VIDEO_OFFSET = "?vframe/jpg/offset/1";

    //qq登录
    public static final String QQ_LOGIN_URL = BASE_URL + "index.php/home/login/login_qq";
    //sina登录
    public static final String SINA_LOGIN_URL = BASE_URL + "index.php/home/login/login_sina";
    //wx登录
    public static final String WX_LOGIN_URL = BASE_URL + "index.php/home/login/login_wx";
    //登录
    public static final String LOGIN_URL = BASE_URL + "index.php/home/login/login_a";
    //wx绑定手机号码
    public static final String WX_MESSAGE_URL = BASE_URL + "index.php/home/login/wx_code";
    //重设密码
    public static final String RESET_URL = BASE_URL + "index.php/home/connectsms/find_password_a";
    //图片验证码
    public static final String GET_IMGCODE_URL = BASE_URL + "index.php/home/dynamic/img_captcha";
    //获取短信验证码
    public static final String GET_VERCODE_URL = BASE_URL + "index.php/home/Connectsms/get_captcha_n";
    //注册
    public static final String REGISTER_URL = BASE_URL + "index.php/home/login/register_a";

    //用户信息接口
    public static final String USER_INFO_URl = BASE_URL + "index.php/home/memberinformation/member_info";
    //用户个人中心
    public static final String USER_MESSAGE_URL = BASE_URL + "index.php/home/memberinformation/center";

    //关注
    public static final String FOCUS_ON_URL = BASE_URL + "index.php/home/Memberfavorites/favoritesstore_a";

    //加入购物车
    public static final String JOIN_SHOPPING_CAR_URL = BASE_URL + "index.php/home/Cart/add_a";
    //查看购物车
    public static final String SHOPPING_CAR_LIST_URL = BASE_URL + "index.php/home/cart/index_a";
    //删除购物车中商品
    public static final String DELETE_SHOPPING_CAR = BASE_URL + "index.php/home/Cart/del_a";
    //更新购物车中商品
    public static final String CHANGE_SHOPPING_CAR_PRICE = BASE_URL + "index.php/home/Cart/update_a";

    /**
     * Sits in the goods module rather than Hxcall, although its final segment get_hx_key carries
     * the hx abbreviation used by the Hxcall endpoints further down.
     */
    public static final String SHOPPING_HUANXIN_ID = BASE_URL + "index.php/home/goods/get_hx_key";

    //下单
    public static final String XIA_DAN_URL = BASE_URL + "index.php/home/buy/buy_step1_a";
    /**
     * The buy module names its order paths buy_step1_ or buy_step2_ plus a suffix. This field and
     * SUBMIT_DINGDAN use step two with suffixes m and a, and the crowdfunding pair below has both
     * steps. Further step-two variants appear later for card, curr, spell and group, so the field
     * name alone does not show which suffix it calls.
     */
    public static final String ACCOMMODATION_BOOKING = BASE_URL + "index.php/home/buy/buy_step2_m";
    /**
     * Written as a full literal instead of BASE_URL + path. Its prefix equals BASE_URL's current
     * value, but changing BASE_URL leaves this field on the old host. It is the step-two path
     * whose step-one counterpart is XIA_DAN_URL's buy_step1_a.
     */
    public static final String SUBMIT_DINGDAN = "https://www.app-server.example/index.php/home/buy/buy_step2_a";
    public static final String RAISE_DINGDAN_MESSAGE = BASE_URL + "index.php/home/buy/buy_step1_crowdfunding";
    /**
     * Step two of the crowdfunding order, paired with RAISE_DINGDAN_MESSAGE's
     * buy_step1_crowdfunding. Both spell out crowdfunding as the suffix, unlike the Crowdport and
     * crowdport module paths further down.
     */
    public static final String RAISE_DINGDAN_XIADAN = BASE_URL + "index.php/home/buy/buy_step2_crowdfunding";

    public static final String GET_PAYMENT_DATA = BASE_URL + "index.php/home/buy/get_total";
    /**
     * Holds the same string as URL_WEIXINPAYORDER further down, just as GET_ZFB_PAY_ORDER matches
     * URL_ZHIFUBAOPAYORDER. Each pair is two independent fields, so editing one path leaves its
     * twin unchanged.
     */
    public static final String GET_WX_PAY_ORDER = BASE_URL + "index.php/home/buy/wx_app";
    public static final String GET_ZFB_PAY_ORDER = BASE_URL + "index.php/home/buy/ali_app";


    //手机找回密码
    public static final String GET_STAY_PHONE_CODE = BASE_URL + "index.php/home/Connectsms/get_captcha_m";
    /**
     * This field and forgetPass on the next line go to the Stucon module. GET_STAY_PHONE_CODE and
     * RESET_URL above go to Connectsms and connectsms instead, so the two groups are distinct
     * paths.
     */
    public static final String URL_GET_MESSAGE_CODE = BASE_URL + "index.php/home/Stucon/message_code";
    public static final String URL_FORGET_PASS = BASE_URL + "index.php/home/Stucon/forgetPass";

    //添加地址
    public static final String ADD_ADDRESS_URL = BASE_URL + "index.php/home/memberaddress/add_a";

    /**
     * Listing uses index_a in memberaddress, matching the _a suffix of the add, drop and edit
     * fields around it.
     */
    public static final String ADDRESS_LIST = BASE_URL + "index.php/home/memberaddress/index_a";

    //删除收货地址
    public static final String DELETE_ADDRESS_URL = BASE_URL + "index.php/home/memberaddress/drop_a";
    //编辑收货地址
    public static final String EDIT_ADDRESS_URL = BASE_URL + "index.php/home/memberaddress/edit_a";

    //上传头像
    public static final String EDIT_USER_HEAD_UP_FILE = BASE_URL + "index.php/home/memberinformation/upload_a";

    //修改用户昵称
    public static final String EDIT_USER_NAME = BASE_URL + "index.php/home/memberinformation/edit_nickname";

    //修改农户信息
    public static final String EDIT_USER_FARMERINFO = BASE_URL + "index.php/home/frmers/edit_n";

    //学员端上传用户信息
    public static final String EDIT_USER_STUCON = BASE_URL + "index.php/home/Stucon/profile";

    //首页
    public static final String HOME_DATA = BASE_URL + "index.php/home/Article/getHomePageData";

    /**
     * Article-module fetches share the get...Data naming. HOME_DATA uses getHomePageData, while
     * URL_HOME_PAGE further down uses getHomeIndexData: these are two distinct paths despite the
     * similar names.
     */
    public static final String GET_HOME_STAY_DETAILS = BASE_URL + "index.php/home/Article/getHomeDetailsData";
    public static final String GET_HOME_STAY_LIST = BASE_URL + "index.php/home/Article/getHomestaylistData";
    //村镇列表
    public static final String GET_HOME_VILLAGE_LIST = BASE_URL + "index.php/home/Article/getvillagelistData";
    //获取首页村镇新闻列表
    public static final String GET_COUNTRY_NEWS_LIST = BASE_URL + "index.php/home/Article/getVillageNewsData";

    //获取首页精品推荐
    public static final String GET_HOME_INDEX_RECOM = BASE_URL + "index.php/Home/article/getHomeIndexRecom";

    //获取微信分享文章标题和内容
    public static final String GET_NEWS_DETAIL_SHARE = BASE_URL + "index.php/home/Article/getNewsdetailsapp";


    //高品质民宿接口
    public static final String GET_SIGHTS_DETAILS = BASE_URL + "index.php/home/Article/sightsDetails";
    //高品质培训接口
    public static final String GET_TRANING_DETAIL = BASE_URL + "index.php/home/Article/trainingDetails";
    //高品质村镇接口
    public static final String ARTICLE_SIGHTS_LIST = BASE_URL + "index.php/home/Article/sightsList";
    //培训、民宿、村镇列表接口
    public static final String GET_TRAINING_LIST = BASE_URL + "index.php/home/Article/gettrainingList";

    //教培接口
    public static final String TRAINING_SEARCH_LIST = BASE_URL + "index.php/home/article/gettrainingList_b";

    //地址获取接口
    public static final String GET_CITY_LIST = BASE_URL + "index.php/home/goods/city";

    //获取所有物品
    public static final String URL_GET_CLASSIFY_DATA = BASE_URL + "index.php/home/dynamic/goods_class";

    //添加物品分类
    public static final String URL_GOODS_ADD_HISTORY = BASE_URL + "index.php/home/dynamic/addgoodclass";
    //物品历史
    public static final String URL_GOODS_LIST_HISTORY = BASE_URL + "index.php/home/dynamic/goodsclasss";

    //农户接口
    public static final String URL_FARMER_COMPLETE = BASE_URL + "index.php/home/Portcilent/nInfo";
    /**
     * With URL_FARMER_COMPLETE above and URL_STUDENT_COMPLETE below, this field forms a set under
     * Portcilent that differs only in the last segment: nInfo, mInfo and stuInfo.
     */
    public static final String URL_USER_COMPLETE = BASE_URL + "index.php/home/Portcilent/mInfo";
    public static final String URL_STUDENT_COMPLETE = BASE_URL + "index.php/home/Portcilent/stuInfo";

    /**
     * This field and the three yard lists after it (storeList, myStore, search) share the
     * Portcilent segment. URL_FULI_BANNER later writes the same segment as portCilent, so the
     * letter case in each string is kept as written.
     */
    public static final String URL_GET_PERSONAL_INFO = BASE_URL + "index.php/home/Portcilent/info";
    public static final String URL_LIST_JOIN_YARD = BASE_URL + "index.php/home/Portcilent/storeList";
    public static final String URL_LIST_MY_YARD = BASE_URL + "index.php/home/Portcilent/myStore";
    public static final String URL_LIST_SEARCH_YARD = BASE_URL + "index.php/home/Portcilent/search";

    /**
     * The frmers module also serves edit_n, changeMobile, changPass, sellerGoods and msgList
     * through BASE_URL. The check_geo, appVersion, login, registerFrmers and several store and
     * goods endpoints are full literals that do not follow BASE_URL.
     */
    public static final String URL_GET_FARMER_CENTER = BASE_URL + "index.php/home/frmers/center";

    //分享邀请
    public static final String URL_SHARE_INVITATION = BASE_URL + "index.php/home/Portcilent/invitUrl";
    public static final String URL_GET_SHAREPIC = BASE_URL + "index.php/home/Portcilent/share";

    /**
     * The only path in this class that ends in a file extension (.html), and the only one under
     * Collegepublic.
     */
    public static final String URL_GET_NEWSHAREPIC = BASE_URL + "index.php/home/Collegepublic/welfarecenter.html";
    //消息
    public static final String URL_SMINE_MESSAGE = BASE_URL + "index.php/Home/dynamic/index_a";
    public static final String URL_SMINE_MESSAGE_DELETE = BASE_URL + "/index.php/Home/dynamic/del_msg";
    public static final String URL_SMINE_MESSAGE_CHANGE = BASE_URL + "index.php/Home/dynamic/mark_as_read";
    /**
     * Not related by path to URL_SMINE_TASK1 further down, which calls Stucon/taskList; the two
     * names differ only by the trailing digit.
     */
    public static final String URL_SMINE_TASK = BASE_URL + "index.php/home/dynamic/task_list";

    //学校列表
    public static final String URL_SCHOOL_SELECT = BASE_URL + "index.php/home/Portcilent/schoolList";
    public static final String URL_COUNTRYSIDE_SELECT = BASE_URL + "index.php/home/Portcilent/address";
    //乡村排
    public static final String URL_XIANG_CUN_PAI = BASE_URL + "index.php/home/Dynamic/dynamic_list";
    //获取自己发表动态
    public static final String URL_GET_DYNAMIC_ANALYSIS = BASE_URL + "index.php/home/dynamic/analysis";

    //修改手机号
    public static final String URL_NONGHU_CHANGE_PHONE = BASE_URL + "index.php/home/frmers/changeMobile";
    //修改密码
    public static final String URL_NONGHU_CHANGE_PASS = BASE_URL + "index.php/home/frmers/changPass";
    //屏蔽用户
    public static final String PULL_BLACK_XCP_USER = BASE_URL + "index.php/home/dynamic/diss";
    public static final String XCP_TO_BACK_GROUND = BASE_URL + "index.php/home/dynamic/dynamic_to_back";

    //修改学生端手机号码
    public static final String URL_CHANGE_PHONE = BASE_URL + "index.php/home/Stucon/changeMobile";
    /**
     * Ends in changPass like URL_NONGHU_CHANGE_PASS, but this one is under Stucon and that one
     * under frmers; the two changeMobile fields follow the same split. Picking the wrong member
     * sends the request to the other module.
     */
    public static final String URL_CHANGE_PASS = BASE_URL + "index.php/home/Stucon/changPass";
    //地区列表
    public static final String URL_CITY_SELECT = BASE_URL + "index.php/home/dynamic/area_list";
    public static final String URL_IS_REFUND_GOODS = BASE_URL + "index.php/home/dynamic/refund_edit";

    //鲜菜派 动态模块
    //动态详情
    public static final String GET_XCP_DETAIL_DATA = BASE_URL + "index.php/home/Dynamic/index";
    public static final String URL_YARD_PUBLISHVIDEO = BASE_URL + "index.php/home/courtyard/videos";
    public static final String URL_MYCOUNTRYARD_VIDEODIANZAN = BASE_URL + "index.php/home/courtyard/video_zan";
    public static final String URL_MYCOUNTRYARD_GOODSLIST = BASE_URL + "index.php/home/courtyard/getGoodsList";
    public static final String URL_MYCOUNTRYARD_VIDEOSLIST = BASE_URL + "index.php/home/courtyard/getVideoList";
    /**
     * The bare courtyard module path, with no action and no trailing slash. An action needs a
     * slash in front, e.g. URL_MYCOUNTRYARD + "/videos" equals URL_YARD_PUBLISHVIDEO and +
     * "/getVideoList" equals URL_MYCOUNTRYARD_VIDEOSLIST. Without the slash the segments would run
     * together.
     */
    public static final String URL_MYCOUNTRYARD = BASE_URL + "index.php/home/courtyard";

    public static final String GET_XCP_MYMESSAGE = BASE_URL + "index.php/home/Dynamic/dynamic_message";
    /**
     * Same dynamic_message stem as GET_XCP_MYMESSAGE with a _list suffix, under the capitalised
     * Dynamic segment.
     */
    public static final String GET_XCP_LIST_MYMESSAGE = BASE_URL + "index.php/home/Dynamic/dynamic_message_list";
    //评论
    public static final String SEND_XCP_ONE_LEVEL_COMMENT = BASE_URL + "index.php/home/Dynamic/add_review_one";
    /**
     * Comment endpoints pair by suffix: add_review_one with review_one, and add_review_two with
     * review_two. The posting and listing fields for one level share the one or two ending.
     */
    public static final String SEND_XCP_TWO_LEVEL_COMMENT = BASE_URL + "index.php/home/Dynamic/add_review_two";
    public static final String GET_XCP_ONE_LEVEL_COMMENT_LIST = BASE_URL + "index.php/home/Dynamic/review_one";
    public static final String GET_XCP_TWO_LEVEL_COMMENT_LIST = BASE_URL + "index.php/home/Dynamic/review_two";

    //点赞和取消点赞
    public static final String XCP_DIANZAN_OF_QUXIAODIANZAN = BASE_URL + "index.php/home/Dynamic/add_zan";
    /**
     * XCP_DIANZAN_OF_QUXIAODIANZAN above posts to a single add_zan path, and this zan_list field
     * is the separate listing path in the Dynamic block.
     */
    public static final String GET_XCP_DIANZAN_PEOPLE_LIST = BASE_URL + "index.php/home/Dynamic/zan_list";
    //举报
    public static final String GET_XCP_REPORT_LIST = BASE_URL + "index.php/home/Dynamic/report_reason";
    public static final String REPORT_XCP = BASE_URL + "index.php/home/Dynamic/report";
    //判断是否关注某用户
    public static final String IS_FOLLOW_XCP_OTHERS = BASE_URL + "index.php/home/Dynamic/is_attention";
    //关注和取消关注
    public static final String FOLLOW_XCP_OTHERS = BASE_URL + "index.php/home/Dynamic/add_attention";
    //发布动态
    public static final String SEND_XCP_DYNAMIC = BASE_URL + "index.php/home/Dynamic/add_dynamic";
    //发布动态 异步规格
    public static final String URL_GOODS_PUBLISH_GUIGE = BASE_URL + "index.php/home/dynamic/ajax_add_spec";
    //删除动态
    public static final String DELETE_XCP = BASE_URL + "index.php/home/Dynamic/del_dynamic";
    /**
     * Another buy step-two variant, with suffix card, alongside the m, a and crowdfunding variants
     * near the top.
     */
    public static final String URL_VIPOPEN = BASE_URL + "index.php/home/buy/buy_step2_card";
    public static final String URL_VIPCENTER = BASE_URL + "index.php/home/Curriculum/membercenter";
    public static final String URL_VIPCENTERFREE = BASE_URL + "index.php/home/Curriculum/centermore";
    /**
     * Same path as GET_ZFB_PAY_ORDER near the top, as the next field repeats GET_WX_PAY_ORDER.
     */
    public static final String URL_ZHIFUBAOPAYORDER = BASE_URL + "index.php/home/buy/ali_app";
    public static final String URL_WEIXINPAYORDER = BASE_URL + "index.php/home/buy/wx_app";
    public static final String URL_PUBLISHSHORTVIDEO = BASE_URL + "index.php/home/Curriculum/addvideo";
    /**
     * Same memberinformation/center path as USER_MESSAGE_URL near the top, held in a separate
     * field.
     */
    public static final String URL_PERSONCENTRYBBB = BASE_URL + "index.php/home/memberinformation/center";
    public static final String URL_PERSONCOLLECT = BASE_URL + "index.php/home/Curriculum/myfavorites";
    /**
     * Identical string to URL_PERSONCOLLECT on the line above; the two fields differ only by name.
     */
    public static final String URL_PERSONCOLLECTKINDOF = BASE_URL + "index.php/home/Curriculum/myfavorites";
    public static final String URL_MYORDERCLASS = BASE_URL + "index.php/home/Curriculum/myorderlist";
    public static final String URL_MYGROWPOINT = BASE_URL + "index.php/home/Curriculum/mygrowth";
    /**
     * This field and the next two are buy step-two variants with suffixes curr, spell and group,
     * though they sit among Curriculum endpoints rather than with the buy block near the top.
     */
    public static final String URL_CLASSPRICE = BASE_URL + "index.php/home/buy/buy_step2_curr";
    public static final String URL_YJPINCLASSPRICE = BASE_URL + "index.php/home/buy/buy_step2_spell";
    public static final String URL_FAPINCLASSPRICE = BASE_URL + "index.php/home/buy/buy_step2_group";
    public static final String URL_GETREWARDHFIVE = BASE_URL + "index.php/home/Curriculum/awardrules";
    public static final String URL_DRWAREWARD = BASE_URL + "index.php/home/Curriculum/receiveaward";
    /**
     * applyrefund under Curriculum is a different path from refund_order in URL_ORDERREFUND below.
     */
    public static final String URL_REFUNDMONEY = BASE_URL + "index.php/home/Curriculum/applyrefund";
    //视频评论
    public static final String URL_TALKIMGSHOW = BASE_URL + "index.php/home/Curriculum/messagearea";
    /**
     * thumbsup is also the path of URL_MOSTPEOPLESPDEZAN further down, so both fields resolve to
     * the same endpoint.
     */
    public static final String URL_TALKIMGDETAILZAN = BASE_URL + "index.php/home/Curriculum/thumbsup";
    /**
     * The _h5 form of topicstails. URL_HUATIDETAIL below uses the plain topicstails path, so the
     * two differ only by that suffix.
     */
    public static final String URL_TALKIMGSHOWSHARED = BASE_URL + "index.php/home/Curriculum/topicstails_h5";

    //创建话题列表
    public static final String URL_CREATPOSTBAR = BASE_URL + "index.php/home/postbar/addpost";
    public static final String URL_TISTENSTORY = BASE_URL + "index.php/home/Curriculum/storycategory";
    public static final String URL_STORYLIST = BASE_URL + "index.php/home/Curriculum/storycode";
    public static final String URL_STORYDETAIL = BASE_URL + "index.php/home/Curriculum/dadastorylist";
    public static final String URL_STORYDETAILUPDOWN = BASE_URL + "index.php/home/Curriculum/lastnextsong";
    public static final String URL_SHORTVIDEO = BASE_URL + "index.php/home/Curriculum/videolist";
    public static final String URL_ORDERREFUND = BASE_URL + "index.php/home/Curriculum/refund_order";
    public static final String URL_CANCELORDER = BASE_URL + "index.php/home/Curriculum/cancleorder";
    public static final String URL_GETREWARD = BASE_URL + "index.php/home/Curriculum/eagleawardlist";
    public static final String URL_GETREWARDDETAIL = BASE_URL + "index.php/home/Curriculum/eagledetails";
    /**
     * Sits under Article, not Curriculum, despite its place among the Curriculum fields.
     */
    public static final String URL_DINGDAN_FOURNUM_GUIGE = BASE_URL + "index.php/home/Article/order_managecount";
    public static final String URL_PALYSPEAKLIST = BASE_URL + "index.php/home/Curriculum/topiclist";
    public static final String URL_FABUHUATI = BASE_URL + "index.php/home/Curriculum/topicsadd";
    public static final String URL_HUATIDETAIL = BASE_URL + "index.php/home/Curriculum/topicstails";
    /**
     * Same messagearea path as URL_TALKIMGSHOW above.
     */
    public static final String URL_SPEAKIMG = BASE_URL + "index.php/home/Curriculum/messagearea";
    /**
     * Calls Curriculum/order_detail. URL_ORDER_DETAIL further down, whose name differs by one
     * underscore, points at Article/order_detail instead.
     */
    public static final String URL_ORDERDETAIL = BASE_URL + "index.php/home/Curriculum/order_detail";

    /**
     * Ends with an empty article_id query parameter, so the address is complete only after an id
     * is appended: with id 42 the string ends in strategydetailsh5?article_id=42. The id is
     * concatenated as is, so any value that needs encoding must be encoded before it is appended.
     */
    public static final String STRATEGY_DETAILS_H5 = BASE_URL + "index.php/home/article/strategydetailsh5?article_id=";

    /**
     * The bare modify module path, with no trailing slash. URL_SETTINGS_MODIFY + "/mobile" equals
     * URL_SETTINGS_MODIFY_PHONE on the next line, so actions under it need a leading slash.
     */
    public static final String URL_SETTINGS_MODIFY = BASE_URL + "index.php/home/modify";
    public static final String URL_SETTINGS_MODIFY_PHONE = BASE_URL + "index.php/home/modify/mobile";
    /**
     * Course/mycourse here differs from URL_MY_COURSE_LIST near the end, which calls
     * Home/article/mycourse; the final segment matches but the module does not.
     */
    public static final String URL_PRACTICE_MYCOURSE = BASE_URL + "index.php/home/Course/mycourse";
    public static final String URL_PRACTICE_CREATETEAM = BASE_URL + "index.php/home/team/createTeam";
    public static final String URL_PRACTICE_EXIT_TEAM = BASE_URL + "index.php/home/team/outTheTeam";
    public static final String URL_PRACTICE_JOIN_TEAM = BASE_URL + "index.php/home/team/JoinTheTeam";
    public static final String URL_PRACTICE_TEAMLIST = BASE_URL + "index.php/home/team/teamlist";
    public static final String URL_PRACTICE_REPORT_LIST = BASE_URL + "index.php/home/Article/mypracReportlist";
    /**
     * Uses a capitalised Home segment, unlike the other fields in this block, which use home.
     */
    public static final String URL_PRACTICE_TASK_INFO = BASE_URL + "index.php/Home/article/modedetails";

    /**
     * Studentlogin/login is a login path separate from LOGIN_URL and URL_NONGHU_LOGIN, each under
     * its own module.
     */
    public static final String URL_STUDENT_LOGIN = BASE_URL + "index.php/home/Studentlogin/login";
    public static final String URL_STUDENT_HOME = BASE_URL + "index.php/home/dynamic/student_port";
    public static final String URL_STUDENT_KHGL = BASE_URL + "index.php/home/Client/index";
    public static final String URL_STUDENT_KHDETAIL = BASE_URL + "index.php/home/Client/select";

    /**
     * Fields in this block go to index.php/api rather than index.php/home. The controller segment
     * is written Welfare_Index here, welfareindex in URL_TOHELP and WelfareIndex elsewhere, so
     * each string keeps its own spelling.
     */
    public static final String URL_LIST_MYHELP = BASE_URL + "index.php/api/Welfare_Index/myVillageList";
    public static final String URL_MYHELP_SETDEAFULT = BASE_URL + "index.php/api/Welfare_Index/setDefaultAddress";
    public static final String URL_MYHELP_GETDEFAULTVILLAGE = BASE_URL + "index.php/api/Welfare_Index/getDefaultVillage";
    public static final String URL_MYHELP_SETDEL = BASE_URL + "index.php/api/Welfare_Index/delVillage";
    public static final String URL_MYHELP_SETADD = BASE_URL + "index.php/api/Welfare_Index/addVillage";
    public static final String URL_TOHELP = BASE_URL + "index.php/api/welfareindex/assistance";
    public static final String URL_HOME_PAGE = BASE_URL + "index.php/home/Article/getHomeIndexData";

    //申请提现
    public static final String URL_NONGHU_SUMBALANCE = BASE_URL + "index.php/home/Cashout/sumbalance";
    /**
     * Cashout endpoints are split. sumbalance and wxCash are built from BASE_URL, while the
     * alipayBinding, isBinding and alipayCash fields further down are full literals that keep
     * their host if BASE_URL changes.
     */
    public static final String URL_NONGHU_WEIXINCASH = BASE_URL + "index.php/home/Cashout/wxCash";
    //绑定微信
    public static final String URL_USERBINDWEIXIN = BASE_URL + "index.php/home/Course/isbindwechat";
    public static final String URL_USERBINDWXNUMBER = BASE_URL + "index.php/home/Course/bindwechat";

    //首页课程列表
    public static final String URL_CLASSHOME = BASE_URL + "index.php/home/Curriculum/curriculumlist";
    public static final String URL_CLASSDETAIL = BASE_URL + "index.php/home/Curriculum/curriculumtails";
    public static final String URL_CLASSDETAILHTML = BASE_URL + "index.php/home/Curriculum/feature";
    public static final String URL_COLLECTCLASS = BASE_URL + "index.php/home/Curriculum/curriculumcolle";

    public static final String URL_COURSE_BLOCK = BASE_URL + "index.php/home/Course/courseBlock";
    public static final String URL_USERTASKHELP = BASE_URL + "index.php/api/WelfareIndex/taskassist";
    /**
     * Same goods/city path as GET_CITY_LIST above.
     */
    public static final String URL_CITYLIST = BASE_URL + "index.php/home/goods/city";
    /**
     * Differs from FOLLOW_XCP_OTHERS only in letter case: this one uses dynamic and that one uses
     * Dynamic before add_attention.
     */
    public static final String URL_FLOWERPERSON = BASE_URL + "index.php/home/dynamic/add_attention";
    /**
     * Uses portCilent with a capital C, where the earlier Portcilent fields use a capital P.
     */
    public static final String URL_FULI_BANNER = BASE_URL + "index.php/home/portCilent/advNum";
    public static final String URL_USERWEIXINTIXIAN = BASE_URL + "index.php/home/Course/cashbackd";

    public static final String GET_REFUND_REASON = BASE_URL + "index.php/home/memberorder/refundreason_list";

    /**
     * messagedetails, messagemore and messagereply share the message prefix with the messagearea
     * path used by URL_TALKIMGSHOW and URL_SPEAKIMG, all under Curriculum.
     */
    public static final String URL_MOSTPEOPLESPDE = BASE_URL + "index.php/home/Curriculum/messagedetails";
    //点赞和取消赞
    public static final String URL_MOSTPEOPLESPDEZAN = BASE_URL + "index.php/home/Curriculum/thumbsup";
    public static final String URL_MOSTPEOPLESPEAK = BASE_URL + "index.php/home/Curriculum/messagemore";

    public static final String URL_MOSTPEOPLESPDERECY = BASE_URL + "index.php/home/Curriculum/messagereply";

    /**
     * Same final segment as URL_ORDERDETAIL, but in the Article module instead of Curriculum.
     */
    public static final String URL_ORDER_DETAIL = BASE_URL + "index.php/home/Article/order_detail";
    /**
     * Full literal that does not follow BASE_URL, unlike URL_GET_FARMER_CENTER and the other
     * frmers fields built from it.
     */
    public static final String URL_NONGHU_STORE_LOCATION = "https://www.app-server.example/index.php/home/frmers/check_geo";

    /**
     * This run targets the Letter module, from receiveAdd through recruitinfo, all built from
     * BASE_URL.
     */
    public static final String URL_CUNFENGHON = BASE_URL + "index.php/home/Letter/receiveAdd";
    public static final String URL_GETCUNFENGHON = BASE_URL + "index.php/home/Letter/cfawardgoods";
    public static final String URL_HONOURSHOP = BASE_URL + "index.php/home/Letter/cfawardlist";
    public static final String URL_POSTWORK = BASE_URL + "index.php/home/Letter/positionAdd";
    public static final String URL_POSITIONDETIAL = BASE_URL + "index.php/home/Letter/positioninfo";
    public static final String URL_TACENTER = BASE_URL + "index.php/home/Letter/perscenter";
    public static final String URL_LOVELIST = BASE_URL + "index.php/home/Letter/livehouse";
    public static final String URL_LOVELISTDETIL = BASE_URL + "index.php/home/Letter/lvhoudetails";
    public static final String URL_RECRUITDETIALLIST = BASE_URL + "index.php/home/Letter/recruitinfo";
    public static final String URL_NONGHU_SALERECORD = BASE_URL + "index.php/home/frmers/sellerGoods";
    /**
     * Same path as URL_NONGHU_ADD_MINSU further down, but this one is built from BASE_URL and that
     * one is a full literal.
     */
    public static final String URL_MINSU_PUBLISH = BASE_URL + "index.php/home/article/save_goods_m";

    //农户申请提现
    public static final String URL_NONGHU_ALIPAYBINDING = "https://www.app-server.example/index.php/home/Cashout/alipayBinding";
    public static final String URL_NONGHU_IS_BINDING = "https://www.app-server.example/index.php/home/Cashout/isBinding";
    public static final String URL_NONGHU_ALIPAYCASH = "https://www.app-server.example/index.php/home/Cashout/alipayCash";

    //意见反馈
    public static final String URL_REQUESTCOMMINT = BASE_URL + "index.php/home/Article/addmbfeedback";
    //农户意见反馈
    public static final String URL_NONGHU_ADDFEEDBACK = BASE_URL + "index.php/home/Article/addmbfeedback";

    //农户端APP版本
    public static final String URL_NONGHU_APPVERSION = "https://www.app-server.example/index.php/home/frmers/appVersion";
    public static final String URL_NONGHU_COMMODITIES_ON_OR_OFF = "https://www.app-server.example/index.php/home/frmers/goodsState";
    //创建农事院
    public static final String URL_NONGHU_CREATE_STORE = "https://www.app-server.example/index.php/home/frmers/finsh_store";
    //获取评论列表接口
    public static final String URL_NONGHU_COMMODITIES_LIST = "https://www.app-server.example/index.php/home/frmers/farmersReview";
    //货物内容
    public static final String URL_NONGHU_COMMODITIES_LIST_INFO = "https://www.app-server.example/index.php/home/frmers/detailGoods";
    //获取农户院
    public static final String URL_NONGHU_STORE = "https://www.app-server.example/index.php/home/frmers/fmember_store";
    //加入农户院
    public static final String URL_NONGHU_JOIN_STORE = "https://www.app-server.example/index.php/home/frmers/join_store";
    //农户端登录
    public static final String URL_NONGHU_LOGIN = "https://www.app-server.example/index.php/home/frmers/login";
    //注册
    public static final String URL_NONGHU_REGIST = "https://www.app-server.example/index.php/home/frmers/registerFrmers";
    //上传头像
    public static final String URL_NONGHU_EDITAVATER = "https://www.app-server.example/index.php/home/frmers/upload_a";

    //发起众筹
    public static final String URL_ZHONGCHOU_CROWDADD = "https://www.app-server.example/index.php/home/Crowdport/crowdAdd";
    /**
     * Crowdport/crowdList here is a full literal. URL_ZHONGCHOU_LIST_C further down calls
     * crowdport/crowdlist through BASE_URL, so the two differ in letter case and in how the host
     * is supplied.
     */
    public static final String URL_ZHONGCHOU_LIST = "https://www.app-server.example/index.php/home/Crowdport/crowdList";
    public static final String URL_ZHONGCHOU_DETAIL = "https://www.app-server.example/index.php/home/Crowdport/crowDetail";

    //环信
    public static final String URL_HX_CONTACTS = "https://www.app-server.example/index.php/home/Hxcall/hx_contacts";
    //更新用户头像
    public static final String URL_HX_EDITAVATER = "https://www.app-server.example/index.php/home/Hxcall/editAvatar";
    //好友请求
    public static final String URL_HX_AGREE_FRIENDSREQUEST = "https://www.app-server.example/index.php/home/Hxcall/friendRequst";
    /**
     * Every Hxcall field in this class is a full literal, so a host change made in BASE_URL does
     * not reach them. getPhoneBook and hx_contacts_delete join the contact endpoints above.
     */
    public static final String URL_HX_PHONE_BOOK_LIST = "https://www.app-server.example/index.php/home/Hxcall/getPhoneBook";
    public static final String URL_HX_DEL_FRIEND = "https://www.app-server.example/index.php/home/Hxcall/hx_contacts_delete";
    //添加好友
    public static final String URL_HX_GET_FRIENDSLIST = "https://www.app-server.example/index.php/home/Hxcall/hx_contacts_user";
    //可以添加好友
    public static final String URL_HX_POSSIBLE_REMEMBER = "https://www.app-server.example/index.php/home/Hxcall/hx_user_infos";
    //好友请求
    public static final String URL_HX_NEW_FRIENDSLIST_ADDME = "https://www.app-server.example/index.php/home/Hxcall/newFirend";
    //设置环信昵称
    public static final String URL_HX_CHANGENICKNAME = "https://www.app-server.example/index.php/home/Hxcall/hx_user_update_nickname";
    //获取环信详情
    public static final String URL_HX_GET_USERINFO = "https://www.app-server.example/index.php/home/Hxcall/getUser";
    //创建消息群
    public static final String URL_STUDENT_CREATGROUP = "https://www.app-server.example/index.php/home/Hxcall/hx_group_register";

    //创建消息聊天室
    public static final String URL_STUDENT_CREATGROUPROOM = "https://www.app-server.example/index.php/home/Hxcall/createChatRoom";
    //获取聊天室列表
    public static final String URL_STUDENT_GROUPROOM_ALL = "https://www.app-server.example/index.php/home/Hxcall/getChatRoomJoined";
    //修改聊天室名称
    public static final String URL_STUDENT_GROUPROOM_CHANGENAME = "https://www.app-server.example/index.php/home/Hxcall/modifyGroupInfo";
    //邀请加入聊天室
    public static final String URL_STUDENT_GROUPROOM_ADDPEOPLE = "https://www.app-server.example/index.php/home/Hxcall/adduserChatRoom";

    //获取他们群列表
    public static final String URL_STUDENT_CHATROOM_ALL = "https://www.app-server.example/index.php/home/Hxcall/getGroupsForUser";
    //获取群人员列表
    public static final String URL_STUDENT_CHATROOM_DETAILS = "https://www.app-server.example/index.php/home/Hxcall/getGroupDetail";
    /**
     * These Home/article student-course fields are full literals with a capitalised Home segment.
     * URL_STUDENT_GROUP_COURSE_MODULEONE_VIDEO below switches to lowercase home/Article.
     */
    public static final String URL_STUDENT_GROUP_TYPE = "https://www.app-server.example/index.php/Home/article/subcategory";
    //课程推荐列表
    public static final String URL_STUDENT_GROUP_COMMEND_LIST = "https://www.app-server.example/index.php/Home/article/sturecommend";
    public static final String URL_STUDENT_GROUP_COMMEND_SHIJIAN_LIST = "https://www.app-server.example/index.php/Home/article/practRecommend";
    public static final String URL_STUDENT_GROUP_COURSE_LIST = "https://www.app-server.example/index.php/Home/article/stuCourse";
    public static final String URL_STUDENT_GROUP_COURSE_SIGNUP = "https://www.app-server.example/index.php/Home/article/applystuCourse";
    //模块详情
    public static final String URL_STUDENT_GROUP_COURSE_MODULEONE = "https://www.app-server.example/index.php/Home/article/coursedetails";
    /**
     * The _b variant of coursedetails, next to URL_STUDENT_GROUP_COURSE_MODULEONE's plain path.
     */
    public static final String URL_STUDENT_GROUP_COURSE_MODULETWO = "https://www.app-server.example/index.php/Home/article/coursedetails_b";
    //模块答题列表
    public static final String URL_STUDENT_GROUP_COURSE_ANSWER = "https://www.app-server.example/index.php/Home/article/answerproblems";
    //实践中心列表
    public static final String URL_STUDENT_GROUP_SHIJIAN_LIST = "https://www.app-server.example/index.php/Home/article/practiceCenter";
    public static final String URL_STUDENT_GROUP_PRACTICE_SIGNUP = "https://www.app-server.example/index.php/Home/article/applystuTask";
    //课程视频录播视频
    public static final String URL_STUDENT_GROUP_COURSE_MODULEONE_VIDEO = "https://www.app-server.example/index.php/home/Article/aftervideo";
    //删除群
    public static final String URL_STUDENT_GROUP_DEL = "https://www.app-server.example/index.php/home/Hxcall/deleteGroup";
    public static final String URL_STUDENT_GROUP_ADDPEOPLE = "https://www.app-server.example/index.php/home/Hxcall/addGroupMember";
    public static final String URL_STUDENT_GROUP_DELPEOPLE = "https://www.app-server.example/index.php/home/Hxcall/deleteGroupMember";
    /**
     * The crowdport fields in this run are built from BASE_URL with a lowercase module name,
     * unlike the literal Crowdport fields above. details and crowdlist here are different strings
     * from crowDetail and crowdList there.
     */
    public static final String URL_GET_ZHONGCHOU_PINGLUN = BASE_URL + "index.php/Home/crowdport/discuss";
    public static final String URL_ZHONGCHOU_DETAIL_C = BASE_URL + "index.php/Home/crowdport/details";
    public static final String URL_ZHONGCHOU_LIST_C = BASE_URL + "index.php/Home/crowdport/crowdlist";
    public static final String URL_GET_ZHONGCHOU_ORDER = BASE_URL + "index.php/Home/crowdport/order";
    /**
     * valid, deValid and makeValid are three separate crowdport actions that differ only in their
     * prefix.
     */
    public static final String URL_GET_ZHONGCHOU_QUANLI = BASE_URL + "index.php/Home/crowdport/valid";
    public static final String URL_GET_ZHONGCHOU_QUANLI_USE = BASE_URL + "index.php/Home/crowdport/deValid";
    public static final String URL_GET_ZHONGCHOU_QUANLI_DETAILS = BASE_URL + "index.php/Home/crowdport/makeValid";
    public static final String URL_CHOISE_ZHONGCHOU_TYPE = BASE_URL + "index.php/Home/crowdport/specify";
    public static final String URL_DYNAMIC_INCOME_REVIEW = BASE_URL + "index.php/home/dynamic/income_review";

    public static final String URL_LOVE_ENTERPRISE_LIST = BASE_URL + "index.php/home/Course/loveenterprise";
    public static final String URL_FINE_STUDENTS_LIST = BASE_URL + "index.php/home/Course/excellentStudy";
    public static final String URL_COURSE_RELEVANTTUTORS = BASE_URL + "index.php/home/Course/relevanttutors";
    //心情日志
    public static final String URL_DAILY_ADD = BASE_URL + "index.php/home/Studentapplog/logadd";
    public static final String URL_DAILY_DETAIL = BASE_URL + "index.php/home/Studentapplog/onelog";
    public static final String URL_USER_DAILY = BASE_URL + "index.php/home/Studentapplog/loglist";

    public static final String URL_HX_GET_GROUPFRIENDS = "https://www.app-server.example/index.php/home/Hxcall/getGroupUsers";


    //农户后台添加物品
    public static final String URL_DINGDAN_ADD_WULIU_GUIGE = "https://www.app-server.example/index.php/home/Article/fill_send_m";
    //商品
    public static final String URL_NONGHU_ADD_SHANGPIN = "https://www.app-server.example/index.php/home/article/save_goods_c";
    /**
     * Holds the same path as URL_MINSU_PUBLISH, and URL_SEND_GOODS_DETAILS on the next line
     * repeats URL_NONGHU_ADD_SHANGPIN's save_goods_c path. All four are separate fields.
     */
    public static final String URL_NONGHU_ADD_MINSU = "https://www.app-server.example/index.php/home/article/save_goods_m";
    public static final String URL_SEND_GOODS_DETAILS = "https://www.app-server.example/index.php/home/article/save_goods_c";

    public static final String URL_COURSE_RECOMMEND_LIST = BASE_URL + "index.php/home/Course/coureRecommend";
    /**
     * Course/coursedetails here differs from the student detail field above, which uses
     * Home/article/coursedetails.
     */
    public static final String URL_COURSE_RECOMMEND_DETAIL = BASE_URL + "index.php/home/Course/coursedetails";
    public static final String URL_COURSE_QUESTION = BASE_URL + "index.php/home/Course/courseAnswer";
    public static final String URL_COURSE_EMPHASIS = BASE_URL + "index.php/home/Course/courseEmphasis";
    /**
     * The Growth endpoints getGrowIndex, personalDetail, growList and growDetail share one module.
     * The rank field after them belongs to the api WelfareIndex controller instead.
     */
    public static final String URL_COURSE_GROWTH_INDEX = BASE_URL + "index.php/home/Growth/getGrowIndex";
    public static final String URL_COURSE_GROWTH_PERSONAL_DETAIL = BASE_URL + "index.php/home/Growth/personalDetail";
    public static final String URL_COURSE_GROWTH_GROWLIST = BASE_URL + "index.php/home/Growth/growList";
    public static final String URL_COURSE_GROWTH_GROWDETAIL = BASE_URL + "index.php/home/Growth/growDetail";
    public static final String URL_COURSE_WELFARE_INDEX_RANKPUB = BASE_URL + "index.php/api/WelfareIndex/rankPub";
    /**
     * taskList here is under newinterface. The Stucon taskList in URL_SMINE_TASK1 below is a
     * different path with the same last segment.
     */
    public static final String URL_PRACTICE_TASK_LIST = BASE_URL + "index.php/home/newinterface/taskList";
    public static final String URL_PRACTICE_TASK_DETAIL = BASE_URL + "index.php/home/newinterface/taskDetail";
    public static final String URL_PRACTICE_TASK_PERSONSIGN = BASE_URL + "index.php/home/newinterface/personSign";
    public static final String URL_PRACTICE_UPLOAD_REPORT = BASE_URL + "index.php/home/Article/uploadReport";
    //个人中心
    public static final String URL_SMINE_TASK1 = BASE_URL + "index.php/home/Stucon/taskList";
    public static final String URL_SMINE_TASK_DETAIL = BASE_URL + "index.php/home/Stucon/taskDetail";
    public static final String URL_SMINE_TASK_BAOGAO_LIST = BASE_URL + "index.php/home/Stucon/logList";
    public static final String URL_SMINE_TASK_BAOGAO_DETAIL = BASE_URL + "index.php/home/Stucon/logDetail";
    public static final String URL_SMINE_TASK_BAOGAO_ADD = BASE_URL + "index.php/home/Stucon/addLog";
    public static final String URL_SMINE_TASK_BAOGAO_EDIT = BASE_URL + "index.php/home/Stucon/logEdit";

    //我的钱包
    public static final String URL_MYMONEY_DETAIL = BASE_URL + "index.php/api/WelfareIndex/moneyBag";
    /**
     * Rural welfare fields use WelfareIndex, except URL_RURALWELFARE_WALLET_RULE, which uses
     * Welfare_Index.
     */
    public static final String URL_RURALWELFARE_BANNER = BASE_URL + "index.php/api/WelfareIndex/indexImg";
    public static final String URL_RURALWELFARE_BROADCAST = BASE_URL + "index.php/api/WelfareIndex/broadcast";
    public static final String URL_RURALWELFARE_USERMONEY = BASE_URL + "index.php/api/WelfareIndex/userMoney";
    public static final String URL_RURALWELFARE_WALLET = BASE_URL + "index.php/api/WelfareIndex/makeRich";
    public static final String URL_RURALWELFARE_GIFT = BASE_URL + "index.php/api/WelfareIndex/awardList";
    public static final String URL_RURALWELFARE_WINRANK = BASE_URL + "index.php/api/WelfareIndex/winRank";
    public static final String URL_RURALWELFARE_HELP_RANKING_ACTIVITY = BASE_URL + "index.php/api/WelfareIndex/activity";
    public static final String URL_RURALWELFARE_WALLET_RULE = BASE_URL + "index.php/api/Welfare_Index/rule";
    public static final String URL_RURALWELFARE_WALLET_INVITE = BASE_URL + "index.php/api/WelfareIndex/invitedetailed";
    public static final String URL_RURALWELFARE_WALLET_SHOUYI = BASE_URL + "index.php/api/WelfareIndex/incomeDetai";


    /**
     * The postbar fields below share their module with URL_CREATPOSTBAR. URL_POSTBARLIST is the
     * bare module path to which the others add a slash and an action.
     */
    public static final String URL_DELETEMEMBER = BASE_URL + "index.php/home/postbar/memberout";
    public static final String URL_GROUPLIST = BASE_URL + "index.php/home/postbar/memberagree";
    public static final String URL_MESSAGELIST = BASE_URL + "index.php/home/postbar/memberagreelist";
    public static final String URL_MEMBERLIST = BASE_URL + "index.php/home/postbar/memberlist";
    public static final String URL_FMINE_MESSAGE = BASE_URL + "index.php/home/frmers/msgList";
    public static final String URL_FMINE_MESSAGE_DETAIL = BASE_URL + "index.php/home/frmers/msgDetail";
    public static final String URL_HAPPENDPOSTBAR = BASE_URL + "index.php/home/postbar/comment";
    public static final String URL_GROUPOUT = BASE_URL + "index.php/home/postbar/out";
    public static final String URL_POSTTETAILLIST = BASE_URL + "index.php/home/postbar/details";
    public static final String URL_DIANZAN = BASE_URL + "index.php/home/postbar/list_zan";
    public static final String URL_JOINPOSTBAR = BASE_URL + "index.php/home/postbar/joinpost";
    public static final String URL_DISMISSPOSTBAR = BASE_URL + "index.php/home/postbar/dissolution";
    public static final String URL_POSTBARPINGLUN = BASE_URL + "index.php/home/postbar/discuss";
    public static final String URL_POSTBARTEDAIL = BASE_URL + "index.php/home/postbar/postlistget";
    /**
     * No trailing slash: URL_POSTBARLIST + "/addpost" equals URL_CREATPOSTBAR, and + "/discuss"
     * equals URL_POSTBARPINGLUN, so an action must be appended with a leading slash.
     */
    public static final String URL_POSTBARLIST = BASE_URL + "index.php/home/postbar";
    public static final String URL_PROVICELIST = BASE_URL + "index.php/home/postbar/addpostprovice";
    public static final String URL_SCHOOLLIST = BASE_URL + "index.php/home/postbar/addpostschool";
    public static final String URL_BONUS = BASE_URL + "index.php/home/checkin/member_sign";//签到
    /**
     * Bare checkin path. URL_BONUS is this plus "/member_sign" and URL_BONUS_CONTENT is this plus
     * "/content", so the three share one base that has no trailing slash.
     */
    public static final String URL_BONUSLIST = BASE_URL + "index.php/home/checkin";
    public static final String URL_BONUS_CONTENT = BASE_URL + "index.php/home/checkin/content";
    public static final String HOME_TOPIC = BASE_URL + "index.php/home/course/activity_topic";
    public static final String HOME_LUN_BO = BASE_URL + "index.php/home/goods/lunbo";

    public static final String FEATURED_GOODS_LIST = BASE_URL + "index.php/home/goods/featured_list";
    public static final String GOODS_PROMOTION = BASE_URL + "index.php/home/goods/promotion_list";
    public static final String GOODS_DETAIL = BASE_URL + "index.php/home/goods/index_a";
    public static final String SHOP_DETAIL = BASE_URL + "index.php/home/goods/get_store_info";
    /**
     * Under article, while GOODS_COMMENTS_LIST further down uses goods/comments_list_app as a full
     * literal.
     */
    public static final String COMMENT_LIST = BASE_URL + "index.php/home/article/commentlist";
    public static final String GOODS_NEW = BASE_URL + "index.php/home/goods/new_list";
    public static final String RECOMMEND_GOODS_LIST = BASE_URL + "index.php/home/goods/recommend_list";
    /**
     * refund_cancle, view_a and add_refund_a all go to memberrefund, whereas GET_REFUND_REASON
     * uses memberorder.
     */
    public static final String ORDER_REFUND_CANCLE = BASE_URL + "index.php/home/memberrefund/refund_cancle";
    public static final String REFUND_DETAILS = BASE_URL + "index.php/home/memberrefund/view_a";
    public static final String STRATEGY_LIST = BASE_URL + "index.php/home/article/strategy";
    public static final String SEND_COMMENT = BASE_URL + "index.php/home/Article/scenic_add_save";
    public static final String SEND_STRATEGY_COMMENT = BASE_URL + "index.php/home/Article/scenic_comment_save";
    public static final String REFUND_ORDER_GOODS = BASE_URL + "index.php/home/memberrefund/add_refund_a";
    public static final String MY_ORDER_SEARCH = BASE_URL + "index.php/home/memberorder/search_order";

    public static final String ORDER_CONFIRM_RECEIPT = BASE_URL + "index.php/home/memberorder/change_state_a";
    public static final String SEND_EVALUATE_COMMIT = BASE_URL + "index.php/home/memberevaluate/add_a";
    public static final String GET_ORDER_EVALUATE_DETAILS = BASE_URL + "index.php/home/memberevaluate/eva_info";

    /**
     * show_order_a is under memberorder, while the MIN_SU variant on the next line uses
     * Article/orderdetails.
     */
    public static final String GET_ORDER_DETAILS_DATA = BASE_URL + "index.php/home/memberorder/show_order_a";
    public static final String GET_MIN_SU_ORDER_DETAILS_DATA = BASE_URL + "index.php/home/Article/orderdetails";
    public static final String GET_MEMBER_SHOP_CONCERN = BASE_URL + "index.php/home/memberfavorites/fslist_a";
    public static final String GET_MEMBER_FAVORITES_GOODS_HOTEL = BASE_URL + "index.php/home/memberfavorites/fglist_a";
    public static final String GET_MEMBER_ORDER_REFUND_LIST = BASE_URL + "index.php/home/memberrefund/index_a";
    public static final String GET_MEMBER_ORDER_LIST = BASE_URL + "index.php/home/memberorder/index_a";
    public static final String GET_STUDENT_SEND_GOODS_ADDRESS_INFO = BASE_URL + "index.php/home/Article/send_m";
    public static final String EDIT_STUDENT_SEND_GOODS_ADDRESS_INFO = BASE_URL + "index.php/home/Article/buyer_address_save";
    /**
     * Full literal that does not follow BASE_URL.
     */
    public static final String GOODS_COMMENTS_LIST = "https://www.app-server.example/index.php/home/goods/comments_list_app";
    public static final String ENTERPRISE_ENTRY = BASE_URL + "index.php/home/article/enterpriseentry";
    public static final String GOVERNMENT_ENTRY = BASE_URL + "index.php/home/article/governmententry";
    public static final String STUDENT_ENTRY = BASE_URL + "index.php/home/article/studententry";
    /**
     * This field and BASE_USER_AGREEMENT hold only a path with no host, unlike the fields around
     * them. A full address exists only after a base is prepended: BASE_URL + BASE_USER_AGREEMENT
     * would give the same form as ENTERPRISE_ENTRY.
     */
    public static final String BASE_USER_YINSI = "index.php/home/dynamic/privacy_policy";
    public static final String BASE_USER_AGREEMENT = "index.php/home/article/agreement";
    public static final String SCHOOL_ENTRY = BASE_URL + "index.php/home/article/collegeentry";
    public static final String MEDIAMATION_ENTRY = BASE_URL + "index.php/home/article/mediamation";
    public static final String VILLAGEMATION_ENTRY = BASE_URL + "index.php/home/article/villagemation";
    public static final String VILLAGE_BEES_ENTERING = BASE_URL + "index.php/home/article/selectpage";
    public static final String SING_UP_COURSE = BASE_URL + "index.php/home/Article/applyCourse";
    public static final String GET_EXPRESS_COMPANY_LIST = BASE_URL + "index.php/home/Article/express";
    public static final String MAIN_SEARCH_LIST = BASE_URL + "index.php/home/goods/search";
    public static final String GET_GOODS_MANAGE_LIST = BASE_URL + "index.php/home/Mall/goodslist";
    /**
     * GOODS_UPDOWN_SHELF calls goods_show, while the next two call upstore and obtained; all three
     * are separate Mall actions.
     */
    public static final String GOODS_UPDOWN_SHELF = BASE_URL + "index.php/home/Mall/goods_show";
    public static final String GOODS_UPPER_SHELF = BASE_URL + "index.php/home/Mall/upstore";
    public static final String GOODS_LOWER_SHELF = BASE_URL + "index.php/home/Mall/obtained";
    public static final String STUDENT_GET_ORDER_MANAGEMENT = BASE_URL + "index.php/home/Article/order_management";
    public static final String GET_YZ_GOODS_HIGH = BASE_URL + "index.php/home/goods/high_quality";
    public static final String STUDENT_GET_ORDER_REFUND_LIST = BASE_URL + "index.php/home/article/afterSaleRefund";
    /**
     * Home/article/mycourse, distinct from URL_PRACTICE_MYCOURSE's Course/mycourse.
     */
    public static final String URL_MY_COURSE_LIST = BASE_URL + "index.php/Home/article/mycourse";
    public static final String URL_PROMPT_USER_PAYMENT = BASE_URL + "index.php/home/article/promptUserPay";

    public static final String GOODS_HIGH_OPINION = BASE_URL + "index.php/home/goods/high_opinion";
    /**
     * The Crowdfunding module here is a path family of its own, separate from the Crowdport and
     * crowdport fields above.
     */
    public static final String ZHONG_CHOU_LIST = BASE_URL + "index.php/home/Crowdfunding/index";
    public static final String ZHONG_CHOU_DETAIL = BASE_URL + "index.php/home/Crowdfunding/index_details";

    /**
     * getToken and getToken_video are separate endpoints under qiniuupload, mirroring the separate
     * image and video bucket prefixes at the top of the class.
     */
    public static final String GET_QI_NIU_TOKEN = BASE_URL + "index.php/home/qiniuupload/getToken";
    public static final String GET_QI_NIU_VIDEO_TOKEN = BASE_URL + "index.php/home/qiniuupload/getToken_video";


}
