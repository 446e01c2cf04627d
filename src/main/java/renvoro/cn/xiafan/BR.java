package renvoro.cn.xiafan;

/**
 * Ids of the data-binding variables, as the mapper's InnerBrLookup names them.
 */
public class BR {
  public static final int _all = 0;

  public static final int appConfig = 1;

  public static final int history_item = 2;

  public static final int index = 3;

  public static final int info = 4;

  public static final int interaction = 5;

  public static final int item = 6;

  public static final int live_info = 7;

  public static final int live_product = 8;

  public static final int search_history_item = 9;

  public static final int zaltalin = 10;

  public static final int title = 11;

  public static final int userInfo = 12;

  public static final int user_info = 13;

  public static final int viewModel = 14;

  public static final int vip_discount = 15;
}
