/*
 * Fills a route table for the "com" group: each call to loadInto puts three activity routes into
 * the caller's map, keyed by path, so a path lookup can resolve its destination activity and the
 * argument names it takes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lib.jiabao.view.main.business.BigShopSucceedActivity;
import com.lib.jiabao.view.main.order.bigdoor.BigDoorDetailsActivity;
import com.lib.jiabao.view.main.order.large.LargeOrderDetailsActivity;

import java.util.Map;

public class ARouter$$Group$$com implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps mixed case while the path stored in RouteMeta is lowercase; each entry
    // also carries its argument names with type codes, priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/com/lib/allavik/bigDoorDetail", RouteMeta.build(RouteType.ACTIVITY, BigDoorDetailsActivity.class, "/com/lib/allavik/bigdoordetail", "com", new java.util.HashMap<String, Integer>(){{put("serial", 8); }}, -1, Integer.MIN_VALUE));
    // Unlike the other two routes, this one declares a single "bundle" argument rather than
    // "serial".
    atlas.put("/com/lib/allavik/bigShopSucceed", RouteMeta.build(RouteType.ACTIVITY, BigShopSucceedActivity.class, "/com/lib/allavik/bigshopsucceed", "com", new java.util.HashMap<String, Integer>(){{put("bundle", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/com/lib/allavik/largeOrderDetail", RouteMeta.build(RouteType.ACTIVITY, LargeOrderDetailsActivity.class, "/com/lib/allavik/largeorderdetail", "com", new java.util.HashMap<String, Integer>(){{put("serial", 8); }}, -1, Integer.MIN_VALUE));
  }
}
