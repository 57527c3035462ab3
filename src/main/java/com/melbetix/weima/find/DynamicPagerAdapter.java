/*
 * Pages of a ViewPager banner built from a list of DynamicEntity items. Each page is a freshly
 * inflated layout that shows the item's picture. It is added to the container and returned as its
 * own key. isViewFromObject matches that key by identity, and destroyItem removes the same view,
 * so pages are never recycled. Tapping a page's image opens its content URL through
 * DynamicPageClickListener.
 */
package com.melbetix.weima.find;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melbetix.weima.R;
import com.melbetix.weima.entity.DynamicEntity;
import com.melbetix.weima.utils.ImageUtils;

import java.util.List;

public class DynamicPagerAdapter extends PagerAdapter {


    /**
     * Package-visible so that DynamicPageClickListener can read the current list and context when
     * a page is clicked.
     */
    List<DynamicEntity> entities;
    Context context;
    private LayoutInflater inflater;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public DynamicPagerAdapter(Context context, List<DynamicEntity> entities) {
        this.entities = entities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setEntities(List<DynamicEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager instantiates nothing.
        return entities != null ? entities.size() : 0;
    }

    public View createPage(ViewGroup containerView, int position) {
        // 获取根对象
        View root = inflater.inflate(R.layout.running_page_item, null);
        // The layout is inflated without a parent, so it has to be attached here, because the
        // pager expects instantiateItem to add the page itself.
        containerView.addView(root);
        ImageView imageView = (ImageView) root.findViewById(R.id.iv_rnning_page_pic);

        String imageUrl = entities.get(position).getPicture();
        // An empty picture URL leaves the ImageView showing whatever the layout gives it.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageUtils.displayImage(imageUrl, imageView);

        }
        imageView.setOnClickListener(new DynamicPageClickListener(this, position));
        return root;
    }

    // 销毁一个对象
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
