/*
 * Declares an empty model class with no fields or methods.
 */
package cn.melnotec.app.cunfeng.network_video;

public class VideoModel {

}
