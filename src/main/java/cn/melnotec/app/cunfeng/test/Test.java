/*
 * Declares an empty class with no fields or methods.
 */
package cn.melnotec.app.cunfeng.test;

public class Test {
}
