/*
 * Binds and releases the views of RefundOrderDetailActivity by id, in the shape ButterKnife's
 * Unbinder expects. The constructor looks up each bound field in the source view and casts it to
 * its declared type. unbind nulls those same fields and then the stored target, so the views are
 * no longer held through the activity. A second unbind throws.
 */
package com.evranor.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evranor.app.R;
import com.evranor.app.view.CommonFeeView;
import com.evranor.app.view.ListViewForScrollView;

/**
 * 退货单详情
 */

public class RefundOrderDetailActivity_ViewBinding<T extends RefundOrderDetailActivity>
        implements Unbinder { //配置继承类 ,T要继承自RefundOrderDetailActivity类
    /**
     * Set by the constructor and cleared by unbind; null also serves as the already-unbound
     * marker.
     */
    protected T target; //以后实际操作都是对target进行的操作
    @UiThread
    public RefundOrderDetailActivity_ViewBinding(T target, View source) { //构造函数
        this.target = target; //将RefundOrderDetailActivity的实例赋值给target
        //findRequiredViewAsType的作用就是根据注解Bind的类型和id,找到对应的控件.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back,
                "field 'rl_back'", RelativeLayout.class);
        // findRequiredViewAsType throws when the id is not found in source, and the quoted field
        // name goes into that error message.
        target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status,
                "field 'll_status'", LinearLayout.class);
        target.ll_products = Utils.findRequiredViewAsType(source, R.id.ll_products,
                "field 'll_products'", LinearLayout.class);
        target.ll_problem = Utils.findRequiredViewAsType(source, R.id.ll_problem,
                "field 'll_problem'", LinearLayout.class);
        target.ll_service_note = Utils.findRequiredViewAsType(source, R.id.ll_service_note,
                "field 'll_service_note'", LinearLayout.class);

        target.oid_textView = Utils.findRequiredViewAsType(source, R.id.oid_textView, "field 'oid_textView'",
                TextView.class);
        target.status_textView = Utils.findRequiredViewAsType(source, R.id.status_textView, "field 'status_textView'",
                TextView.class);
        target.comment_textView = Utils.findRequiredViewAsType(source, R.id.comment_textView, "field 'comment_textView'",
                TextView.class);
        target.problem_content_textView = Utils.findRequiredViewAsType(source, R.id.problem_content_textView, "field 'problem_content_textView'",
                TextView.class);
        target.problem_time_textView = Utils.findRequiredViewAsType(source, R.id.problem_time_textView, "field 'problem_time_textView'",
                TextView.class);
        target.service_note_textView = Utils.findRequiredViewAsType(source, R.id.service_note_textView, "field 'service_note_textView'",
                TextView.class);
        target.product_listView = Utils.findRequiredViewAsType(source, R.id.product_listView, "field 'product_listView'",
                ListViewForScrollView.class);
        target.fee_view = Utils.findRequiredViewAsType(source, R.id.fee_view, "field 'fee_view'",
                CommonFeeView.class);
    }

    @CallSuper //子类重写时必须调用super.unbind()
    @Override
    public void unbind() { //解除对控件的绑定
        T target = this.target;
        // Guards against a double unbind: target is nulled last, so any second call hits this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each field bound in the constructor must also be cleared here; adding a binding above
        // means adding its null here too.
        target.rl_back = null;
        target.ll_status = null;
        target.ll_products = null;
        target.ll_problem = null;
        target.ll_service_note = null;

        target.oid_textView = null;
        target.status_textView = null;
        target.comment_textView = null;
        target.problem_content_textView = null;
        target.problem_time_textView = null;
        target.service_note_textView = null;
        target.product_listView = null;
        target.fee_view = null;
        this.target = null;
    }
}
