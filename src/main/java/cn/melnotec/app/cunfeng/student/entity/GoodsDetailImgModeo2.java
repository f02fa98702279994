package cn.melnotec.app.cunfeng.student.entity;

import com.google.gson.Gson;

public class GoodsDetailImgModeo2 {

    private String type;
    private String value;

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // A list of these is sent as m_body through List.toString(), so each one prints as a JSON object.
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
