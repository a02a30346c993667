/*
 * Copies the "serial" string extra from the target activity's launching intent into its public
 * serial field, after fetching a SerializationService through ARouter; inject casts its argument,
 * so a target other than BigDoorDetailsActivity throws ClassCastException.
 */
package com.lib.jiabao.view.main.order.bigdoor;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BigDoorDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BigDoorDetailsActivity substitute = (BigDoorDetailsActivity)target;
    substitute.serial = substitute.getIntent().getStringExtra("serial");
  }
}
