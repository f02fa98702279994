/*
 * Turns an OkGo response body into the type argument that the concrete subclass gave JsonCallback,
 * found by walking the generic superclass chain. String is handed back as the raw text; any other
 * type goes to one shared Gson. Failures are only logged; subclasses handle success.
 */
package cn.melnotec.app.cunfeng.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import cn.melnotec.app.cunfeng.utils.LogUtils;
import okhttp3.ResponseBody;

/**
 * 网络请求的回调：把返回的JSON转换成子类泛型指定的类型。
 * String 得到原始文本，Object 得到 Gson 解析的 Map，其他类型得到对应的 Gson 实体。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final String TAG = "JsonCallback";
    private static final Gson GSON = new Gson();

    public JsonCallback() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // Reads the whole body into memory in one go; the body cannot be read a second time after
        // this.
        String json = body.string();
        Type type = resultType();
        if (type == String.class) {
            return (T) json;
        }
        return GSON.fromJson(json, type);
    }

    @Override
    public void onError(Response<T> response) {
        LogUtils.e(TAG, "请求失败: " + response.code() + " " + response.message() + " " + response.getException());
    }

    /** The T of the subclass: follows the generic superclasses up to JsonCallback; raw use gives Object. */
    private Type resultType() {
        // Maps each type variable of the class being visited to the actual type given for it
        // further down the chain. Example: with C extends B<Bar> and B<X> extends JsonCallback<X>,
        // the first step records X as Bar and the second substitutes it, giving T as Bar.
        Map<TypeVariable<?>, Type> known = new HashMap<>();
        Class<?> clazz = getClass();
        while (clazz != JsonCallback.class) {
            Type superType = clazz.getGenericSuperclass();
            Class<?> superClass = clazz.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                Map<TypeVariable<?>, Type> next = new HashMap<>();
                for (int i = 0; i < args.length; i++) {
                    Type arg = args[i];
                    next.put(vars[i], known.containsKey(arg) ? known.get(arg) : arg);
                }
                known = next;
            } else {
                // A raw superclass drops every type argument, so the lookup below finds nothing
                // and the result falls back to Object.
                known = new HashMap<>();
            }
            clazz = superClass;
        }
        Type type = known.get(JsonCallback.class.getTypeParameters()[0]);
        // A variable still unresolved, as when a generic subclass is instantiated directly, also
        // gives Object, so Gson builds its default maps, lists and primitives.
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }
}
