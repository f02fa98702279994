/*
 * Stores and reads the app's per-user settings as key/value pairs in the default
 * SharedPreferences. Each setter opens an editor, writes one key and commits it synchronously.
 * Each getter returns a fixed default when the key has never been written. Student, farmer and
 * generic member data live under separate key prefixes (s, f, none), so writing one role's value
 * leaves the others unchanged. Callers only need a Context, and every instance built from the same
 * Context reads the same store.
 */
package cn.melnotec.app.cunfeng.shareddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 *
 *设置数据管理
 */
public class SharedDataBiz {
    /**
     * This comes from PreferenceManager's default file, so these keys share one namespace with any
     * other code that uses the default preferences.
     */
    private SharedPreferences pref;
    private Context context;

    public SharedDataBiz(Context context){
        this.context = context;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    //第一次进入应用界面
    public void setFirstApp(boolean isfirst) {
        // commit() writes to disk before returning; its boolean result is ignored, so a failed
        // write goes unnoticed.
        pref.edit().putBoolean("FirstApp",isfirst).commit();
    }
    public boolean getFirstApp() {
        // Defaults to true, so a fresh install counts as a first launch until false is stored.
        return  pref.getBoolean("FirstApp",true);
    }


    /*地理位置Lat*/
    public void setLat(String Lat){
        pref.edit().putString("lat",Lat).commit();
    }
    public String getLat(){
        // Latitude and longitude are kept as strings, and a fixed coordinate string is returned
        // while none has been saved.
        return pref.getString("lat","39.945");
    }
    /*地理位置Lng*/
    public void setLng(String Lng){
        pref.edit().putString("lng",Lng).commit();
    }
    public String getLng(){
        return pref.getString("lng","116.404");
    }

    //创客id
    public void setMember_id(String  member_id){
        pref.edit().putString("member_id",member_id).commit();
    }
    /**
     * This reads the "smember_id" key, which only setSmember_id writes; setMember_id above writes
     * "member_id" instead.
     */
    public String getSmember_id(){
        return pref.getString("smember_id","");
    }
    //创客id
    public void setSmember_id(String  member_id){
        pref.edit().putString("smember_id",member_id).commit();
    }
    public String getFmember_id(){
        return pref.getString("fmember_id","");
    }
    public void setFmember_id(String  member_id){
        pref.edit().putString("fmember_id",member_id).commit();
    }
    //商铺ID
    public void setSStore_id(String  store_id){
        // The student shop id is saved under "student_store_id", the farmer shop id under
        // "nonghu_store_id", and the generic one under "store_id".
        pref.edit().putString("student_store_id",store_id).commit();
    }
    //商铺ID
    public String getSStore_id(){
        return pref.getString("student_store_id","");
    }
    //商铺ID
    public void setFStore_id(String  store_id){
        pref.edit().putString("nonghu_store_id",store_id).commit();
    }
    //商铺ID
    public String getFStore_id(){
        return pref.getString("nonghu_store_id","");
    }
    //商铺ID
    public void setStore_id(String  store_id){
        pref.edit().putString("store_id",store_id).commit();
    }
    //商铺ID
    public String getStore_id(){
        return pref.getString("store_id","");
    }
    //用户信息ID
    public void setInfo_id(String  info_id){
        pref.edit().putString("info_id",info_id).commit();
    }
    //用户信息ID
    public String getInfo_id(){
        return pref.getString("info_id","");
    }
    //学员id
   public String getStudent_id(){
      return pref.getString("student_id","");
  }
  public void setStudent_id(String  student_id){
      pref.edit().putString("student_id",student_id).commit();
  }
    //学员是否登录
    public boolean isStudentLogin(){
        // Defaults to false, so no student counts as logged in until setStudentLogin(true) is
        // called.
        return pref.getBoolean("studentLogin",false);
    }
    public void setStudentLogin(boolean  islogin){
        pref.edit().putBoolean("studentLogin",islogin).commit();
    }
    //创客id
    public String getMember_id(){
        return pref.getString("member_id","");
    }

    public void setMember_ease_id(String  easeid){
        pref.edit().putString("member_ease_id",easeid).commit();
    }
   public String getMember_ease_id(){
       return pref.getString("member_ease_id","");
    }

    public void setMember_ease_psw(String  easepsw){
        // The setter is named with "psw", but the key is "member_ease_psd", which matches the
        // getter below.
        pref.edit().putString("member_ease_psd",easepsw).commit();
    }
    public String getMember_ease_psd(){
        return pref.getString("member_ease_psd","");
    }

    public void setMember_name(String  membername){
        pref.edit().putString("member_name",membername).commit();
    }
    public String getMember_name(){
        return pref.getString("member_name","");
    }

    public void setMember_icon(String  membericon){
        pref.edit().putString("member_avatar",membericon).commit();
    }
  public String getMember_icon(){
      return pref.getString("member_avatar","");
  }
    //学员身份
   public void setStudentIdentity(boolean  isStudent){
        pref.edit().putBoolean("StudentIdentity",isStudent).commit();
    }
    public  boolean isStudentIdentity(){
        return pref.getBoolean("StudentIdentity",false);
    }

    //身份
    public void setIdentity(int  identity){
        // The "loginIdentity" key is separate from the "type" key that setIndentity writes, so the
        // two identity values never overwrite each other.
        pref.edit().putInt("loginIdentity",identity).commit();
    }
    public  int getIdentity(){
        // Returns 0 when no identity has been stored.
        return pref.getInt("loginIdentity",0);
    }

    //用户类型
    public void setUserType(int  usertype){
        pref.edit().putInt("usertype",usertype).commit();
    }
    public  int getUserType(){
        return pref.getInt("usertype",0);
    }

    //学员环信id
    public void setSmember_ease_id(String  smemberid){
        pref.edit().putString("smember_ease_id",smemberid).commit();
    }
   public String getSmember_ease_id(){
       return pref.getString("smember_ease_id","");
    }

    //学员环信密码
    public void setSmember_ease_psw(String  smempassword){
        pref.edit().putString("smember_ease_psd",smempassword).commit();
    }
    public String getSmember_ease_psd(){
        return pref.getString("smember_ease_psd","");
    }
    //学员名称
    public void setSmember_name(String  smembername){
        // Student and farmer names use the separate keys "smember_name" and "fmember_name".
        pref.edit().putString("smember_name",smembername).commit();
    }
    public String getFmember_name(){
        return pref.getString("fmember_name","");
    }
    public void setFmember_name(String  fmembername){
        pref.edit().putString("fmember_name",fmembername).commit();
    }
    public String getSmember_name(){
        return pref.getString("smember_name","");
    }
    //学员昵称
    public void setSmember_nikename(String  snikename){
        // The nickname key is "sNike_name"; the getter below must use exactly the same spelling.
        pref.edit().putString("sNike_name",snikename).commit();
    }
    public String getSmember_nikename(){
        return pref.getString("sNike_name","");
    }
    //学员头像
  public void setSmember_icon(String  smembericon){
      pref.edit().putString("smember_avatar",smembericon).commit();
  }

  public String getSmember_icon(){
      return pref.getString("smember_avatar","");
  }

    //农户头像
    public void setFmember_icon(String  fmembericon){
        pref.edit().putString("fmember_avatar",fmembericon).commit();
    }

    public String getFmember_icon(){
        return pref.getString("fmember_avatar","");
    }

    //是否农户登陆
    public void setNonghuLogin(boolean isNonghuLogin){
        pref.edit().putBoolean("isNonghuLogin",isNonghuLogin).commit();
    }

    public boolean getNonghuLogin(){
        // Unlike the other login flags, this one defaults to true, so with nothing stored the user
        // counts as a farmer login.
        return pref.getBoolean("isNonghuLogin",true);
    }


    /*是否有品牌店*/
    public void setIsHaveShop(boolean isHaveShop) {
        pref.edit().putBoolean("isHaveShop", isHaveShop).commit();
    }

    public boolean getIsHaveShop() {
        return pref.getBoolean("isHaveShop", false);
    }

  //农户环信id
  public void setFmember_ease_id(String  fmemberid){
      pref.edit().putString("fmember_ease_id",fmemberid).commit();
  }
  public String getFmember_ease_id(){
      return pref.getString("fmember_ease_id","");
  }

  //农户环信密码
  public void setFmember_ease_psw(String  fmempassword){
      pref.edit().putString("fmember_ease_psd",fmempassword).commit();
  }
  public String getFmember_ease_psd(){
      return pref.getString("fmember_ease_psd","");
  }


    //是否完成注册
    public void setIsSignUp(boolean isSignUp) {
        pref.edit().putBoolean("isSignUp", isSignUp).commit();
    }

    public boolean getIsSignUp() {
        return pref.getBoolean("isSignUp", false);
    }


    /*选择身份类型*/
    public void setIndentity(int type) {
        // The chosen identity type is stored under the generic key "type".
        pref.edit().putInt("type", type).commit();
    }

    public int getIndentity() {
        // Returns 11 when no type has been chosen.
        return pref.getInt("type",11 );
    }


    //区块ID
    public void setBlockId(int blockId){
        pref.edit().putInt("blockId",blockId).commit();

    }
    //返回区块id
    public int getBlockId(){
        return pref.getInt("blockId",0);

    }

    //课程ID
    public void setCourseId(int courseId){
        pref.edit().putInt("courseId",courseId).commit();

    }
    //返回课程id
    public int getCourseId(){
        return pref.getInt("courseId",0);

    }

    /********标签id********/
    public void setTagId(int  tagId){
        pref.edit().putInt("tagId",tagId).commit();
    }
    public  int getTagId(){
        // Returns 2 when no tag id has been stored, not 0 as for the block and course ids.
        return pref.getInt("tagId",2);
    }
}
