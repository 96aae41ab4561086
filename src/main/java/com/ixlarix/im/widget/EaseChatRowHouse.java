/*
 * Renders a chat message whose property listing travels as message attributes. onFindViewById
 * binds the views that onSetUpView later fills. onSetUpView copies the attributes into a HouseInfo
 * and shows the image, the room summary, the city with floor size, and a price formatted by the
 * listing's template. onViewUpdate maps the message's send status onto the progress bar and status
 * icon.
 */
package com.ixlarix.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.ixlarix.im.HouseInfo;
import com.ixlarix.im.R;
import com.zallaro.base.app.BaseUrls;
import com.zallaro.ixlarix.bizenum.BuildingTypeEnum;
import com.zallaro.base.bizenum.TemplateEnum;
import com.zallaro.base.utils.BaseCommonUtil;

public class EaseChatRowHouse extends EaseChatRow{

	private ImageView houseImage;
	private TextView labelView;
	private TextView roomView;
	private TextView cityView;
	private TextView priceView;

	String currencySymbol = "";
	TextView priceRangeView;


	public EaseChatRowHouse(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
        		R.layout.ease_row_received_house_call : R.layout.ease_row_sent_house_call, this);
    }

    @Override
    protected void onFindViewById() {
        houseImage = (ImageView) findViewById(R.id.imv_image);
        labelView = (TextView) findViewById(R.id.tv_label);
        roomView = (TextView) findViewById(R.id.tv_room);
        cityView = (TextView) findViewById(R.id.tv_city);
        priceView = (TextView) findViewById(R.id.tv_price);
		priceRangeView = (TextView) findViewById(R.id.tv_createdAt);

    }
    
    @Override
    protected void onSetUpView() {
		HouseInfo houseInfo = new HouseInfo();
		String floorSize = "";
		// Attributes are read in order inside one try. The first missing one throws a
		// HyphenateException, which is swallowed, so every attribute after it is never read and
		// keeps HouseInfo's initial value.
		try {
			houseInfo.baths = message.getIntAttribute("baths");
			houseInfo.beds = message.getIntAttribute("beds");
			houseInfo.buildingType = message.getIntAttribute("NewBuildingType", 0);
			houseInfo.city = message.getStringAttribute("cityZH");
			houseInfo.houseId = message.getStringAttribute("HouseId");

			houseInfo.listImage = message.getStringAttribute("listImage");
			houseInfo.marketDay = message.getIntAttribute("marketDay");
			floorSize = message.getStringAttribute("floorSize");
			if (!TextUtils.isEmpty(floorSize)) {
			}
			String price = message.getStringAttribute("price");
			// A blank price leaves the field as it was. Text that is not a number becomes 0.0,
			// which in the AU branch can drop through to the contact-agent text.
			if (!TextUtils.isEmpty(price)) {
				try {
					houseInfo.price = Double.valueOf(price);
				} catch (NumberFormatException e){
					houseInfo.price = 0.0;
				}
			}
			houseInfo.template = message.getIntAttribute("template");

			String priceMax = message.getStringAttribute("priceMax");
			if (!TextUtils.isEmpty(priceMax)) {
				try {
					houseInfo.priceMax = Double.valueOf(priceMax);
				} catch (NumberFormatException e){
					houseInfo.priceMax = 0.0;
				}

			}
			String priceMin = message.getStringAttribute("priceMin");
			if (!TextUtils.isEmpty(priceMin)) {
				try {
					houseInfo.priceMin = Double.valueOf(priceMin);
				} catch (NumberFormatException e){
					houseInfo.priceMin = 0.0;
				}

			}
		} catch (HyphenateException e) {

		}
		// listImage is a path relative to the house image base URL. Glide shows a loading square
		// while fetching and an error square on failure.
		String houseURL = BaseUrls.HouseImageURL + houseInfo.listImage;
		Glide.with(getContext()).load(houseURL).placeholder(R.drawable.icon_loading_square).error(R.drawable.icon_error_square).centerCrop().into(houseImage);
		// Bed count, then bath count, each followed by a fixed label. If BuildingTypeEnum
		// recognises the type code, its text follows " -  ". An unrecognised code (null lookup)
		// leaves just the counts.
		String roomString = houseInfo.beds + "卧" + houseInfo.baths + "卫";
		if (houseInfo.buildingType != null) {
			BuildingTypeEnum buildingTypeEnum = BuildingTypeEnum.createWithBuildingType(houseInfo.buildingType.intValue());
			if (buildingTypeEnum != null){
				roomString = roomString + " -  " + buildingTypeEnum.getValue();
			}
		}
		roomView.setText(roomString);

		labelView.setVisibility((TextUtils.isEmpty(houseInfo.label) ? View.GONE : View.VISIBLE));
		labelView.setText(houseInfo.label);


		// The int lookup falls back to CA for unknown codes, so te is never null below.
		TemplateEnum te = TemplateEnum.createWithType(houseInfo.template);
		String city = "" + (TextUtils.isEmpty(houseInfo.city) ? "" : houseInfo.city);
		// City "Vancouver" with floorSize "85" gives "Vancouver |  85" plus the template's area
		// unit. With no city it is "85" plus the unit.
		if (!TextUtils.isEmpty(floorSize)) {
			if (!TextUtils.isEmpty(city)) {
				city = city + " |  ";
			}
			city = city + floorSize + BaseCommonUtil.getAreaUnit(te);
		}
		// INVISIBLE, unlike the label's GONE, keeps the line's space when both parts are empty.
		cityView.setVisibility((TextUtils.isEmpty(city) ? View.INVISIBLE : View.VISIBLE));
		cityView.setText(city);


		// Restores size 16 before the switch because the AU no-price branch lowers it to 15.
		priceView.setTextSize(16);
		priceRangeView.setVisibility(View.GONE);
		currencySymbol = te.getCurrencyUnitSymbol();

		switch (te) {
			case CA:
			case US: {
				String priceTagS = currencySymbol + BaseCommonUtil.secondHouseListPriceFormat(houseInfo.price);
				priceView.setText(priceTagS);
			}
			break;
			case AU: {
				// With a range, the midpoint is shown behind a fixed prefix and the symbol, and
				// the range text holds both ends. For example, priceMin 400000 and priceMax 600000
				// show 500000 formatted.
				if (houseInfo.priceMax > 0) {
					double averagePrice = (houseInfo.priceMax + houseInfo.priceMin) * 0.5;
					String priceTagS = "约"+currencySymbol;
					priceTagS = priceTagS + BaseCommonUtil.secondHouseListPriceFormat(averagePrice);
					String priceMin = BaseCommonUtil.secondHouseListPriceFormat(houseInfo.priceMin);
					String priceMax = BaseCommonUtil.secondHouseListPriceFormat(houseInfo.priceMax);
					priceView.setText(priceTagS);
					priceRangeView.setText("(" + priceMin + "~" + priceMax + ")");
				} else if (houseInfo.price > 0) {
					String priceTagS = currencySymbol + BaseCommonUtil.secondHouseListPriceFormat(houseInfo.price);
					priceView.setText(priceTagS);
				} else {
					priceView.setTextSize(15);
					priceView.setText(R.string.contact_agent);
				}
			}
			break;
			default:
				break;
		}
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // CREATE and INPROGRESS show the spinner, and FAIL alone shows the status icon. Other
        // statuses change nothing.
        switch (msg.status()) {
            case CREATE:
                showCreating();
                break;
            case SUCCESS:
                showSuccess();
                break;
            case FAIL:
                showFailure();
                break;
            case INPROGRESS:
                showInProgress();
                break;
            default:
                break;
        }
    }

    private void showCreating(){
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    private void showSuccess(){
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    private void showFailure(){
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void showInProgress(){
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }
}
