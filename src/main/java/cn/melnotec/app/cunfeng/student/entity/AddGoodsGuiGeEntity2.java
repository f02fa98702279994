/*
 * Pairs a string id with one AddGoodsGuiGeEntity in a holder declared Serializable; toString
 * renders both inside braces and uses the entity's own toString for the second part.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.io.Serializable;

public class AddGoodsGuiGeEntity2 implements Serializable {

    private String id;
    private AddGoodsGuiGeEntity entity;

    public String getId(){
        return id;
    }
    public void setId(String id){
        this.id = id;
    }
    public AddGoodsGuiGeEntity getEntity(){
        return entity;
    }
    public void setEntity(AddGoodsGuiGeEntity entity){
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "{" +
                "id='" + id + '\'' +
                ", entity=" + entity +
                '}';
    }
}
