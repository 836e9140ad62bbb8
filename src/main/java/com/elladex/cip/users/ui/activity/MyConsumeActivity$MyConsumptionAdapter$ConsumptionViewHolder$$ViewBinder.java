/*
 * Connects each view of one consumption list row to a field of the row holder, and later clears
 * those fields. bind looks up every view by its id within source through ButterKnife's Finder. The
 * Finder demands that the view exist, casts it to the field's type and passes the field's name for
 * error text. unbind sets the same twenty fields back to null. The two methods must list the same
 * fields, so a field added to bind needs a matching null in unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * ButterKnife finds this binder by the holder's class name when ButterKnife.bind(this, view) runs
 * in the holder's constructor. The bound on T ties it to that holder, so every field written here
 * exists on it.
 */
public class MyConsumeActivity$MyConsumptionAdapter$ConsumptionViewHolder$$ViewBinder<T extends MyConsumeActivity.MyConsumptionAdapter.ConsumptionViewHolder> implements ButterKnife.ViewBinder<T>
{


  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.mImageType = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131296883, "field 'mImageType'"), 2131296883, "field 'mImageType'"));
    holder.mTextPayTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297325, "field 'mTextPayTitle'"), 2131297325, "field 'mTextPayTitle'"));
    holder.mTextPrice = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297347, "field 'mTextPrice'"), 2131297347, "field 'mTextPrice'"));
    holder.mTextPayTime = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297324, "field 'mTextPayTime'"), 2131297324, "field 'mTextPayTime'"));
    holder.mTextOrderNo = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297323, "field 'mTextOrderNo'"), 2131297323, "field 'mTextOrderNo'"));
    // The target types must match the holder's declarations: a LinearLayout here, a TextView and
    // an ImageView for the two showdetailsmsg views, and a TextView for every consumu_ field.
    holder.layout_msg = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131296935, "field 'layout_msg'"), 2131296935, "field 'layout_msg'"));
    holder.list_item_myconsume_showdetailsmsg_txt = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296960, "field 'list_item_myconsume_showdetailsmsg_txt'"), 2131296960, "field 'list_item_myconsume_showdetailsmsg_txt'"));
    holder.list_item_myconsume_showdetailsmsg_ic = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131296959, "field 'list_item_myconsume_showdetailsmsg_ic'"), 2131296959, "field 'list_item_myconsume_showdetailsmsg_ic'"));
    holder.consumu_jifen = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296560, "field 'consumu_jifen'"), 2131296560, "field 'consumu_jifen'"));
    holder.consumu_youhuiquan = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296567, "field 'consumu_youhuiquan'"), 2131296567, "field 'consumu_youhuiquan'"));
    holder.consumu_xianjin = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296563, "field 'consumu_xianjin'"), 2131296563, "field 'consumu_xianjin'"));
    holder.consumu_yinhangka = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296564, "field 'consumu_yinhangka'"), 2131296564, "field 'consumu_yinhangka'"));
    holder.consumu_zhifubao = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296568, "field 'consumu_zhifubao'"), 2131296568, "field 'consumu_zhifubao'"));
    holder.consumu_weixin = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296562, "field 'consumu_weixin'"), 2131296562, "field 'consumu_weixin'"));
    holder.consumu_kaquan = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296561, "field 'consumu_kaquan'"), 2131296561, "field 'consumu_kaquan'"));
    holder.consumu_yinlian = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296565, "field 'consumu_yinlian'"), 2131296565, "field 'consumu_yinlian'"));
    holder.consumu_applepay = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296557, "field 'consumu_applepay'"), 2131296557, "field 'consumu_applepay'"));
    holder.consumu_yinlianbeifen = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296566, "field 'consumu_yinlianbeifen'"), 2131296566, "field 'consumu_yinlianbeifen'"));
    holder.consumu_bank_rights = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296558, "field 'consumu_bank_rights'"), 2131296558, "field 'consumu_bank_rights'"));
    holder.consumu_empty = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296559, "field 'consumu_empty'"), 2131296559, "field 'consumu_empty'"));
  }

  @Override
  public void unbind(T holder)
  {
    holder.mImageType = null;
    holder.mTextPayTitle = null;
    holder.mTextPrice = null;
    holder.mTextPayTime = null;
    holder.mTextOrderNo = null;
    holder.layout_msg = null;
    holder.list_item_myconsume_showdetailsmsg_txt = null;
    holder.list_item_myconsume_showdetailsmsg_ic = null;
    holder.consumu_jifen = null;
    holder.consumu_youhuiquan = null;
    holder.consumu_xianjin = null;
    holder.consumu_yinhangka = null;
    holder.consumu_zhifubao = null;
    holder.consumu_weixin = null;
    holder.consumu_kaquan = null;
    holder.consumu_yinlian = null;
    holder.consumu_applepay = null;
    holder.consumu_yinlianbeifen = null;
    holder.consumu_bank_rights = null;
    holder.consumu_empty = null;
  }
}
