/*
 * A ConstraintLayout that shows either one or two tag labels or a single image, and reports clicks
 * to an IViewItemCheck callback. Clicking a label makes it bold and passes its tag name and index
 * to the callback, while clicking either image passes null and -1. The owner drives the highlight
 * from outside: setChecked styles both labels and their cursor bars from a chosen name, and
 * reSetChecked resets the label not at the given index. Label clicks read the tag list, so
 * setTagBeanArrayList must be called before a label click can reach a set callback.
 */
package com.zenbefen.android.factory.comp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compcolumnbarbase.R;

import java.util.List;

public class EntryView extends ConstraintLayout implements View.OnClickListener {
    private Context context;
    private ConstraintLayout entry_view;
    private TextView textView1;
    private TextView textView2;
    private ImageView imgView;
    private ImageView imgView1;
    private View tab_item_cursor1;
    private View tab_item_cursor2;
    private String text;
    private int img;
    private IViewItemCheck mIViewItemCheck;
    /**
     * Holds one or two tags, and every method treats any size other than two as a single tag.
     */
    private List<TagBean>mTagBeanArrayList;

    public void setTagBeanArrayList(List<TagBean> tagBeanArrayList) {
        mTagBeanArrayList=tagBeanArrayList;
        // Exactly two tags fill both labels. Any other size fills only the first label, so an
        // empty list throws at get(0).
        if (tagBeanArrayList.size()==2){
            textView1.setText(mTagBeanArrayList.get(0).getName());
            textView2.setText(mTagBeanArrayList.get(1).getName());
        }else {
            textView1.setText(mTagBeanArrayList.get(0).getName());
        }
    }

    public void setCallback(IViewItemCheck itemCheck){
        mIViewItemCheck=itemCheck;
    }

    /**
     * showNumber picks text mode (two labels) or image mode (one image) in init.
     */
    public EntryView(Context context, boolean showNumber) {
        this(context, null, showNumber);
    }

    public EntryView(Context context, AttributeSet attrs, boolean showNumber) {
        this(context, attrs, 0, showNumber);
    }

    public EntryView(Context context, AttributeSet attrs, int defStyleAttr, boolean showNumber) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, showNumber);
    }

    private void init(Context context, AttributeSet attrs, boolean showNumber) {
        this.context = context;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view, and the lookups below only work after it.
        li.inflate(R.layout.entry_view, this);

        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        imgView = findViewById(R.id.imgView);
        imgView1 = findViewById(R.id.imgView1);
        tab_item_cursor1 = findViewById(R.id.tab_item_cursor1);
        tab_item_cursor2 = findViewById(R.id.tab_item_cursor2);
        entry_view = findViewById(R.id.entry_view);

        /**
         * obtain style attributes.
         */
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EntryView);
        // This is null when the attribute is not set in XML.
        text = ta.getString(R.styleable.EntryView_entryText);
        // Falls back to the select_column drawable when no img attribute is given.
        img = ta.getResourceId(R.styleable.EntryView_img, R.drawable.select_column);

        // Text mode shows the XML text on both labels until setTagBeanArrayList replaces it. Image
        // mode loads the drawable through Glide into imgView.
        if (showNumber) {
            textView1.setVisibility(VISIBLE);
            textView2.setVisibility(VISIBLE);

            textView1.setText(text);
            textView2.setText(text);
            imgView.setVisibility(GONE);
        } else {
            textView1.setVisibility(GONE);
            textView2.setVisibility(GONE);
            imgView.setVisibility(VISIBLE);
            Glide.with(EntryView.this).load(img).into(imgView);
        }

        // All five views share this listener. onClick has no branch for entry_view, so clicks on
        // the container report nothing.
        entry_view.setOnClickListener(this);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        imgView.setOnClickListener(this);
        imgView1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A label click bolds only that label and leaves the other as it was, so the owner calls
        // reSetChecked to clear the other one.
        int id = v.getId();
        if (id == R.id.textView1) {
            textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView1.setTextColor(Color.parseColor("#333333"));

            if (mIViewItemCheck!=null){
                mIViewItemCheck.callback(mTagBeanArrayList.get(0).getName(),0);
            }
        } else if (id == R.id.textView2) {
            textView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView2.setTextColor(Color.parseColor("#333333"));

            if (mIViewItemCheck!=null){
                // The second label reports only when a second tag exists, and it uses index 1.
                if (mTagBeanArrayList.size()>1){
                    mIViewItemCheck.callback(mTagBeanArrayList.get(1).getName(),1);
                }
            }
        } else if (id == R.id.imgView || id == R.id.imgView1) {
            if (mIViewItemCheck!=null){
                // Image clicks carry no tag, so the callback receives null and -1.
                mIViewItemCheck.callback(null,-1);
            }
        }
    }

    /**
     * Normalises one label without touching the cursor bars. With tags "A" and "B",
     * reSetChecked("B", 1) sets textView1 to normal #666666 and leaves textView2 as the click
     * styled it. An index of 0 instead resets textView2. A name matching neither tag resets both.
     */
    public void reSetChecked(String name,int index){
        if (mTagBeanArrayList!=null){
            if (mTagBeanArrayList.size()==2){
                if (TextUtils.equals(mTagBeanArrayList.get(0).getName(),name)||TextUtils.equals(mTagBeanArrayList.get(1).getName(),name)){
                    if (index==0){
                        textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView2.setTextColor(Color.parseColor("#666666"));
                    }else {
                        textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView1.setTextColor(Color.parseColor("#666666"));
                    }
                }else {
                    textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView1.setTextColor(Color.parseColor("#666666"));

                    textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView2.setTextColor(Color.parseColor("#666666"));
                }
            }else {
                // With a single tag, the label is bold when the name matches and normal otherwise,
                // and the second image becomes visible.
                if (TextUtils.equals(mTagBeanArrayList.get(0).getName(),name)){
                    textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView1.setTextColor(Color.parseColor("#333333"));
                }else {
                    textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView1.setTextColor(Color.parseColor("#666666"));
                }
                imgView1.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sets the full selected state, labels and cursor bars together. With tags "A" and "B",
     * setChecked("B") makes textView2 bold #333333, textView1 normal #666666, and shows only
     * tab_item_cursor2. A name matching neither tag clears both.
     */
    public void setChecked(String name){
        if (mTagBeanArrayList!=null){
            if (mTagBeanArrayList.size()==2){
                if (TextUtils.equals(mTagBeanArrayList.get(0).getName(),name)||TextUtils.equals(mTagBeanArrayList.get(1).getName(),name)){
                    // If both tags share the name, the first one wins.
                    if (TextUtils.equals(mTagBeanArrayList.get(0).getName(),name)){
                        textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView1.setTextColor(Color.parseColor("#333333"));

                        textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView2.setTextColor(Color.parseColor("#666666"));

                        tab_item_cursor1.setVisibility(VISIBLE);
                        tab_item_cursor2.setVisibility(INVISIBLE);
                    }else {
                        textView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView2.setTextColor(Color.parseColor("#333333"));

                        textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView1.setTextColor(Color.parseColor("#666666"));

                        tab_item_cursor2.setVisibility(VISIBLE);
                        tab_item_cursor1.setVisibility(INVISIBLE);
                    }
                }else {
                    textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView1.setTextColor(Color.parseColor("#666666"));
                    textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView2.setTextColor(Color.parseColor("#666666"));

                    // INVISIBLE rather than GONE keeps the bars' space, so the layout does not
                    // shift when the selection moves.
                    tab_item_cursor1.setVisibility(INVISIBLE);
                    tab_item_cursor2.setVisibility(INVISIBLE);
                }
            }else {
                if (TextUtils.equals(mTagBeanArrayList.get(0).getName(),name)){
                    textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView1.setTextColor(Color.parseColor("#333333"));
                    tab_item_cursor1.setVisibility(VISIBLE);
                }else {
                    textView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView1.setTextColor(Color.parseColor("#666666"));

                    tab_item_cursor1.setVisibility(INVISIBLE);
                }
                // With a single tag, the second image is shown whatever name was passed.
                imgView1.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Label clicks send the tag name with index 0 or 1, and image clicks send null with -1.
     */
    public interface IViewItemCheck{
        /**
         * 点击回调
         *
         * @param position 点击的子tag
         * @param index 是否是trg标签点击以及点击第几个标签
         */
        void callback(String position,int index);
    }
}
