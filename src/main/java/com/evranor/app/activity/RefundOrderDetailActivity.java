/*
 * Shows a single refund order: its status, a progress message, problem and service notes, a fee
 * breakdown and a list of returned products. intentTo starts the screen with the order id as an
 * extra, and onCreate binds views before initView fills every one of them from values built in
 * code. The product list is served by an anonymous BaseAdapter over five ProductsBean entries,
 * each row loading its picture with Glide.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evranor.app.R;
import com.evranor.app.bean.OrderInfoResponse;
import com.evranor.app.view.CommonFeeView;
import com.evranor.app.view.ListViewForScrollView;

import java.util.ArrayList;

public class RefundOrderDetailActivity extends BaseActivity {

    private BaseAdapter mProductAdapter;
    /**
     * Intent extra key under which intentTo stores the order id.
     */
    public static final String OIDKEY = "oid";

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.ll_products)
    LinearLayout ll_products;
    @BindView(R.id.ll_problem)
    LinearLayout ll_problem;
    @BindView(R.id.ll_service_note)
    LinearLayout ll_service_note;

    @BindView(R.id.oid_textView)
    TextView oid_textView;
    @BindView(R.id.status_textView)
    TextView status_textView;
    @BindView(R.id.comment_textView)
    TextView comment_textView;

    @BindView(R.id.problem_content_textView)
    TextView problem_content_textView;
    @BindView(R.id.problem_time_textView)
    TextView problem_time_textView;

    @BindView(R.id.service_note_textView)
    TextView service_note_textView;
    @BindView(R.id.product_listView)
    ListViewForScrollView product_listView;
    @BindView(R.id.fee_view)
    CommonFeeView fee_view;

    /**
     * Builds an explicit intent for this screen, attaches the order id and starts it from the
     * given context.
     */
    public static void intentTo(Context context, String oid){
        Intent intent = new Intent(context,RefundOrderDetailActivity.class);
        intent.putExtra(OIDKEY,oid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order_detail);
        // Binding has to follow setContentView so the @BindView fields resolve, and precede
        // initView, which uses them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        oid_textView.setText("退货单号:12345678");
        status_textView.setText("审核中");
        comment_textView.setText("最新进度:您的退货申请已提交成功，服务人员正在审核，请耐心等待！");

        problem_time_textView.setText("2017-02-13 12:32:22");
        problem_content_textView.setText("尊敬的工长，材料自收到之日起15天内在不影响二次销售的情况下，优建为您提供无理由退货服务；退货周期为1~7天，退货申请审核通过后优建将在1~3天内安排取货，请您准备好需要退货的材料等待我们服务人员取货，感谢您的支持");
        service_note_textView.setText("尊敬的工长，材料自收到之日起15天内在不影响二次销售的情况下，优建为您提供无理由退货服务；退货周期为1~7天，退货申请审核通过后优建将在1~3天内安排取货，请您准备好需要退货的材料等待我们服务人员取货，感谢您的支持");


            // The fee view receives five "退货金额" / "￥120" items, each of a random type 0 to 3.
            ArrayList<OrderInfoResponse.DataBean.FeeItemsBean> feeList = new ArrayList<>();
            for (int j = 0; j < 5; j++) {
                OrderInfoResponse.DataBean.FeeItemsBean feeItem = new OrderInfoResponse
                        .DataBean.FeeItemsBean();
                feeItem.setName("退货金额");
                feeItem.setValue("￥120");
                feeItem.setType((int) (Math.random() * 4));
                feeList.add(feeItem);
            }
            // The list is fully built before it is handed to the fee view.
            fee_view.setFeeList(feeList);

        // Declared final so the anonymous adapter below can capture it.
        final ArrayList<OrderInfoResponse.DataBean.ProductsBean> productList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            OrderInfoResponse.DataBean.ProductsBean productItem = new OrderInfoResponse
                    .DataBean.ProductsBean();
            // Every product gets the same count, title, unit and picture.
            productItem.setNum("3");
            productItem.setTitle("退货商品名");
            productItem.setUnit("个");
            OrderInfoResponse.DataBean.ProductsBean.PicBean pic = new OrderInfoResponse
                    .DataBean.ProductsBean.PicBean();
            pic.setSrc("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/" +
                    "u=1303680113,133301350&fm=116&gp=0.jpg");
            productItem.setPic(pic);
            productList.add(productItem);
        }
        // getCount, getItem and getItemId all index into productList, with the row position used
        // as the id.
        mProductAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return productList.size();
            }

            @Override
            public Object getItem(int i) {
                return productList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup viewGroup) {
                // Reuses convertView when the list offers one, otherwise inflates without
                // attaching to the parent; the child lookups run on every call because no holder
                // is cached.
                View cell = convertView;
                if (cell == null) {
                    cell = LayoutInflater.from(
                            RefundOrderDetailActivity.this).inflate(R.layout.refund_product_cell,
                                    viewGroup, false);
                }
                ImageView product_imageView = (ImageView) cell.findViewById(R.id.product_imageView);
                TextView product_name_textView =
                        (TextView) cell.findViewById(R.id.product_name_textView);
                TextView product_price_textView =
                        (TextView) cell.findViewById(R.id.product_price_textView);
                TextView product_num_textView =
                        (TextView) cell.findViewById(R.id.product_num_textView);
                OrderInfoResponse.DataBean.ProductsBean productItem = productList.get(i);
                // Glide loads the picture asynchronously into the reused ImageView.
                Glide.with(RefundOrderDetailActivity.this).load(productItem.getPic().
                        getSrc()).into(product_imageView);
                product_name_textView.setText(productItem.getTitle());
                // The unit price text is fixed rather than taken from the product; the count line
                // below comes from num, e.g. "退货数量:3".
                product_price_textView.setText("单价:￥" + "100.0");
                product_num_textView.setText("退货数量:" + productItem.getNum());
                return cell;
            }
        };
        product_listView.setAdapter(mProductAdapter);
    }
}
