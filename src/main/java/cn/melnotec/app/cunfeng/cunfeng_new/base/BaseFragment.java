/*
 * Subclasses supply only a layout id and initdata; the two lifecycle overrides run them in that
 * order each time the fragment builds its view.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutRes(), binds the @BindView fields of the subclass, then calls initdata().
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutRes();

    protected abstract void initdata();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves adding the view to the container, which the fragment manager does itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);//绑定 @BindView 注解的控件
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, and again whenever the view is rebuilt, so initdata must cope with
        // repeat calls.
        initdata();
    }
}
