/*
 * Serializable holder of public string fields for one group booking, read and written directly.
 */
package cn.elnevio;

import java.io.Serializable;

public class GroupBookingEntity implements Serializable {
    public String collage_people;
    public String now_people;
    public String id;
    public String current_time;
    public String nickname;
    public String end_time;
}
