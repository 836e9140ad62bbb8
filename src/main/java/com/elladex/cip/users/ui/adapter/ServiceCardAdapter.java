/*
 * A ListView-style BaseAdapter over ServiceCard banners. Each banner is an image whose tap
 * dispatches on ApplyUrl: "card" opens MainActivity's card-bought tab, "car" opens the car
 * reservation web page with the session token, located city and membership id, and anything else
 * is opened as a web address. Items come only from the constructor.
 */
package com.elladex.cip.users.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.elladex.cip.users.ActivityNavigator;
import com.elladex.cip.users.R;
import com.elladex.cip.users.TrvokcipApp;
import com.elladex.cip.users.model.ServiceCard;
import com.elladex.cip.users.ui.activity.MainActivity;
import com.elladex.cip.users.util.ImageUrlUtils;
import com.elladex.cip.users.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.App;

import java.util.List;

public class ServiceCardAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount calls size on it directly.
     */
    private List<ServiceCard> items;
    private Context context;

    public ServiceCardAdapter(Context context, List<ServiceCard> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows a slot in the list rather than a
        // particular card.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ServiceCard card = items.get(position);
        // A fresh view is inflated on every call, and convertView is not reused.
        final View viewItem = LayoutInflater.from(context).inflate(R.layout.item_club_service_card_banner, parent, false);
        SimpleDraweeView imageView = (SimpleDraweeView) ButterKnife.findById(viewItem, R.id.iv_image);

        // The image address is read from the ImaheUrl field.
        imageView.setImageURI(ImageUrlUtils.toUri(card.ImaheUrl));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // equals is called on ApplyUrl, so a null ApplyUrl throws on tap. The context must
                // be a MainActivity for the "card" branch.
                if(card.ApplyUrl.equals("card")){
                    ((MainActivity)context).showCardBoughtTab();
                }else if(card.ApplyUrl.equals("car")){
                    // The parameters are appended directly after the base address from resources,
                    // so that string has to end ready for a parameter.
                    ActivityNavigator.startSimpleWeb(context, App.getAppContext().getString(R.string.web_car_reserve_url)
                            + "token=" + UserSession.getToken()
                            + "&cityName=" + TrvokcipApp.getLocatedCity()
                            + "&mid=" + UserSession.getMembership().membershipId, "礼宾车");
                } else {
                    ActivityNavigator.startSimpleWeb(context, card.ApplyUrl, "空港易行");
                }

            }
        });

        return viewItem;
    }
}
