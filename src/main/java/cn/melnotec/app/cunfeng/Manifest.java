package cn.melnotec.app.cunfeng;

public final class Manifest {
  public static final class permission {
    /**
     * Full permission name, built on the cn.melnotec.app.cunfeng package prefix.
     */
    public static final String JPUSH_MESSAGE = "cn.melnotec.app.cunfeng.permission.JPUSH_MESSAGE";
    public static final String WEIXIN_LOGIN = "cn.melnotec.app.cunfeng.permission.WEIXIN_LOGIN";
  }
}
