/*
 * Holds a title and three int values fixed by the constructor; with no setters, an instance never
 * changes afterwards and each getter returns exactly the value that was passed in.
 */
package cn.melnotec.app.cunfeng.main.bean;

public class GoodsListBarBean {

    private String title;

    private int SelectImage;

    private int NoSelectImage;
    private int SelectShangImage;


    /**
     * The parameters differ from the capitalised fields only in case, so these plain assignments
     * reach the fields without needing this.
     */
    public GoodsListBarBean(String title, int selectImage, int noSelectImage, int selectShangImage) {
        this.title = title;
        SelectImage = selectImage;
        NoSelectImage = noSelectImage;
        SelectShangImage = selectShangImage;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectImage() {
        return SelectImage;
    }

    public int getNoSelectImage() {
        return NoSelectImage;
    }

    public int getSelectShangImage() {
        return SelectShangImage;
    }

}
