package com.taldario.natural_remedies.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taldario.game.flow_direction.FlowDirectionComposeUtils;
import com.taldario.game.mind_games.MindGamesGameList;
import com.taldario.natural_remedies.AllToolsViewContainer;
import com.taldario.natural_remedies.AppFeatureContainerView;
import com.taldario.natural_remedies.CalendarListView;
import com.taldario.natural_remedies.LastNewsViewV2;
import com.taldario.natural_remedies.MainActivity;
import com.taldario.natural_remedies.ShopView_List;
import com.taldario.natural_remedies.View_FoodVitamins;
import com.taldario.natural_remedies.View_FoodVitamins_Detail;
import com.taldario.natural_remedies._ApiV2;
import com.taldario.natural_remedies._AppShared;
import com.taldario.natural_remedies.shop.ShopDetail;
import com.taldario.relax.RelaxingMusicMain;
import com.taldario.sections.garden.MainView;
import com.taldario.structs.DataMessageStruct;
import com.taldario.utilities.DataManager_Bookmarks;
import com.taldario.water.WaterViewContainer;

public class RouteHandler {

    public static Boolean canHandle(String link) {
        try {
            String[] otherPart = link.split("://");
            String[] ll = otherPart[1].split("/");
            if (ll[0].equals("view")) {
                if (ll[1].equals("food-vitamins-list")) {
                    return true;
                }
                if (ll[1].equals("food-vitamins-detail")) {
                    return true;
                }
                // Needs view, calendar-list, advent and a year segment, so the length must be at
                // least 4.
                if (ll[1].equals("calendar-list") && ll[2].equals("advent") && ll.length > 3) {
                    return true;
                }
                if (ll[1].equals("shop-list")) {
                    return true;
                }
                if (ll[1].equals("shop-offer")) {
                    return true;
                }
                // contains, not equals, so any page name that includes "shop-detail" or
                // "shop-tab-list" matches when the link has exactly three segments.
                if (ll[1].contains("shop-detail") && ll.length == 3) {
                    return true;
                }
                if (ll[1].contains("shop-tab-list") && ll.length == 3) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * The prefix must sit at index 0; a null link throws inside the try and is ignored like any
     * other link.
     */
    public static void open(Context context, String link, String from) {
        try {
            if (link.indexOf("natural-remedies://") == 0)
                open_path_natural_remedies(context, link, from);
        } catch (Exception e) {
        }
    }

    private static void open_path_natural_remedies(Context context, String link, String shopFrom) {
        // When _AppShared canClick rejects the call, the link is dropped with nothing opened.
        if (_AppShared.getInstance().canClick()) {
            String[] otherPart = link.split("://");
            String[] ll = otherPart[1].split("/");
            String firstPath = ll[0];
            switch (firstPath) {
                case "detail":
                    String id = ll[1];
                    break;
                case "view":
                    String p2 = ll[1];
                    switch (p2) {
                        case "shop-list":
                            try {
                                // The source is recorded and the event logged only when shopFrom
                                // is non-empty; a null shopFrom throws, is caught, and the list
                                // still opens.
                                if (!shopFrom.isEmpty()) {
                                    _AppShared.getInstance().shopFrom = shopFrom;
                                    _ApiV2.LogEvent_Shop(context, "shop-list", "list");
                                }
                            } catch (Exception e) {
                            }

                            FlowDirectionComposeUtils.launchActivity(context, ShopView_List.class);
                            break;
                        case "shop-detail":
                            Intent intent_1 = new Intent(context, ShopDetail.class);
                            // The third segment is passed as "value", with item_type fixed to
                            // "shop".
                            intent_1.putExtra("value", ll[2]);
                            intent_1.putExtra("item_type", "shop");
                            context.startActivity(intent_1);
                            break;
                        case "shop-offer":
                            try {
                                if (!shopFrom.isEmpty()) {
                                    _AppShared.getInstance().shopFrom = shopFrom;
                                    _ApiV2.LogEvent_Shop(context, "shop-list", "list");
                                }
                            } catch (Exception e) {
                            }

                            // shop-offer, premium and season all launch MainActivity carrying a
                            // DataMessageStruct whose type names the screen and whose back flag is
                            // "true".
                            DataMessageStruct data_shop = new DataMessageStruct();
                            data_shop.data_map.put("back", "true");
                            data_shop.data_map.put("type", "shop-offer");
                            Intent intent_shop = new Intent(context, MainActivity.class);
                            intent_shop.putExtra("data_obj", data_shop);
                            context.startActivity(intent_shop);
                            break;
                        case "shop-tab-list":
                            Intent intent_2 = new Intent(context, ShopView_List.class);
                            intent_2.putExtra("tab", ll[2]);
                            context.startActivity(intent_2);
                            break;
                        case "premium":
                            DataMessageStruct data_prem = new DataMessageStruct();
                            data_prem.data_map.put("back", "true");
                            data_prem.data_map.put("type", "premium");
                            Intent intent_prem = new Intent(context, MainActivity.class);
                            intent_prem.putExtra("data_obj", data_prem);
                            context.startActivity(intent_prem);
                            break;
                        case "calendar-list":
                            // type and year come from the third and fourth segments; if one is
                            // missing, the exception reaches open's catch and nothing launches.
                            Intent intent_3 = new Intent(context, CalendarListView.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", ll[2]);
                            bundle.putString("year", ll[3]);
                            intent_3.putExtras(bundle);
                            context.startActivity(intent_3);
                            break;
                        case "food-vitamins-list":
                            FlowDirectionComposeUtils.launchActivity(context, View_FoodVitamins.class);
                            break;
                        case "food-vitamins-detail":
                            intent_1 = new Intent(context, View_FoodVitamins_Detail.class);
                            Bundle bundle_fv_d = new Bundle();
                            intent_1.putExtra("link", ll[2]);
                            intent_1.putExtras(bundle_fv_d);
                            context.startActivity(intent_1);
                            break;
                        case "bookmark":
                            // The cast requires context to be an Activity; any other context
                            // throws and open's catch drops the link.
                            DataManager_Bookmarks.load((Activity) context, context);
                            break;
                        case "mind-games":
                            FlowDirectionComposeUtils.launchActivity(context, MindGamesGameList.class);
                            break;
                        case "news":
                            FlowDirectionComposeUtils.launchActivity(context, LastNewsViewV2.class);
                            break;
                        case "all-tools":
                            FlowDirectionComposeUtils.launchActivity(context, AllToolsViewContainer.class);
                            break;
                        case "season":
                            DataMessageStruct data = new DataMessageStruct();
                            data.data_map.put("back", "true");
                            data.data_map.put("type", "season");
                            Intent intent_i = new Intent(context, MainActivity.class);
                            intent_i.putExtra("data_obj", data);
                            context.startActivity(intent_i);
                            break;
                        case "inci":
                            // The target screen is chosen inside AppFeatureContainerView by the
                            // "view" extra.
                            Intent intent_4 = new Intent(context, AppFeatureContainerView.class);
                            Bundle bundle_f = new Bundle();
                            bundle_f.putString("view", "InciHomeView");
                            intent_4.putExtras(bundle_f);
                            context.startActivity(intent_4);
                            break;
                        case "orto":
                            FlowDirectionComposeUtils.launchActivity(context, MainView.class);
                            break;
                        case "water":
                            FlowDirectionComposeUtils.launchActivity(context, WaterViewContainer.class);
                            break;
                        case "relax-music":
                            FlowDirectionComposeUtils.launchActivity(context, RelaxingMusicMain.class);
                            break;
                    }
                    // Page names not matched above fall through silently, as do sections other
                    // than view.
                    break;
            }
        }
    }
}
