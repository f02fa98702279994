/*
 * Declares an empty class with no fields or methods.
 */
package cn.melnotec.app.cunfeng.student.sgrouppage.bean;

public class CourseTypeBean {
}
