/*
 * Turns view nodes into measured ImageConfig2 items and hands them to a binder on the main thread.
 * The constructor builds one ItemList config and one SnapItemList and passes the same instances to
 * both the AbsoluteLayoutManager and the BinderDispatcher. The dispatcher also receives the two
 * pending index counters. insertItemsAt converts nodes through toLayoutInfoList, measures every
 * tree with exact specs, then posts message 5 with the index to the binder handler. Items are
 * taken from a pool, and a pooled item keeps its ComponentTree when the context scope id matches.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.facebook.lntho.ComponentTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ultra.lite.mod.components.scroll.AbsoluteLayoutManager;
import ultra.lite.mod.ui.AndroidWindowManager;

public final class ComponentController
{
   /**
    * Both counters start at -1 and are handed to the BinderDispatcher, so the controller and
    * dispatcher see the same values.
    */
   public final AtomicInteger pendingFirstIndex = new AtomicInteger(-1);
   public final AtomicInteger pendingLastIndex = new AtomicInteger(-1);

   public final AbsoluteLayoutManager layoutManager;
   public final BinderHandle binderController;

   public final AndroidWindowManager windowManager;
   public final int rootId;

   private final ComponentContext componentContext;

   public final BinderDispatcher binder;

   /**
    * A feature flag that defaults to false is read into prefetchCarousel, and the value is
    * forwarded to the layout manager.
    */
   public ComponentController(Context context, boolean isHorizontal, byte alignment,
                              int someInt, AndroidWindowManager wm,
                              int topItemId, byte snapOffset, int itemsBefore,
                              boolean flipFlag, IntKeyedMap itemTable,
                              boolean verticalFlag) {
      boolean prefetchCarousel = FeatureFlags.getBoolean(1556, false);

      int anchorOffset = 0;
      ItemList config = new ItemList(isHorizontal, snapOffset, itemsBefore);

      // alignment 1 and unknown values keep an offset of 0
      switch (alignment) {
         case 2: anchorOffset = Integer.MAX_VALUE; break;
         case 3: anchorOffset = -1; break;
         case 4: anchorOffset = 1; break;
      }

      // For example, alignment 3 produces an anchor offset of -1 here, and alignment 2 produces
      // Integer.MAX_VALUE.
      SnapItemList snaps = new SnapItemList(config, anchorOffset, someInt);
      this.layoutManager = new AbsoluteLayoutManager(context, config,
                                                     isHorizontal, snapOffset,
                                                     itemsBefore, snaps,
                                                     flipFlag, prefetchCarousel,
                                                     ScreenTraversal.copyItemTable(itemTable,
                                                     topItemId,
                                                     wm.screenHost));
      this.componentContext = new ComponentContext(context);
      this.windowManager = wm;
      this.rootId = topItemId;

      WindowBinderAdapter callback = new WindowBinderAdapter(wm);
      // The last argument only tells the dispatcher whether an item table was supplied; the table
      // itself goes to the layout manager through copyItemTable.
      this.binder = new BinderDispatcher(componentContext, layoutManager,
                                                snaps, config, callback,
                                                pendingFirstIndex, pendingLastIndex,
                                                verticalFlag,
                                               itemTable != null);

      // Binder messages arrive on the main looper and are routed through BinderCallback to the
      // dispatcher built above.
      BinderCallback handlerCallback = new BinderCallback(binder);
      this.binderController = HandlerFactory.createHandler("BINDER-CONTROLLER",
                                                           Looper.getMainLooper(),
                                                           handlerCallback);

      return;
   }

   /**
    * Builds a ComponentInfo from the context's spec attributes and scope id, the window manager,
    * the root id and the node. It then fills a pooled ImageConfig2 with the node's bounds and
    * flags. An action buffer is attached only when a loader is active.
    */
   public static ImageConfig2 toLayoutInfo(ComponentController controller, ViewNode node) {
      ComponentContext context = controller.componentContext;
      Looper looper = controller.windowManager.screenHost.looper;

      ComponentInfo info = new ComponentInfo();
      ComponentSpec spec = context.spec;

      if (spec != null) {
         info.inheritedAttributes = spec.attributes;
      }

      ((ComponentSpec) info).scopeId = context.scopeId;

      info.windowManager = controller.windowManager;
      info.rootId = controller.rootId;
      info.node = node;

      // Bounds come straight from the node. For example, x=10, y=20, width 100 and height 50 give
      // the rect (10, 20, 110, 70).
      int left = node.getX();
      int top = node.getY();
      short width = node.getWidth();
      int height = node.getHeight();
      int rootId = node.getVisibility();
      boolean animated = node.isAnimating();
      int spacing = controller.rootId;

      boolean hasActions = false;
      boolean hasItems = false;

      if (controller.windowManager.screenHost.getImageLoader() != null) {
         int listenerCount = controller.windowManager.screenHost.getImageLoader().count;
         if (listenerCount > 0) {
            hasActions = true;
         }
      }

      ActionBuffer snapshot = null;
      ActionBuffer buffer;
      if (controller.windowManager.screenHost.getBatchLoader() != null
            && controller.windowManager.screenHost.getBatchLoader().getCapacity() > 0) {
         hasItems = true;
      }
      // The buffer is collected only when the image loader's count is above zero or the batch
      // loader has capacity; otherwise the item gets a null action buffer.
      if (hasActions || hasItems) {
         ActionBuffer mapper = new ActionBuffer(spacing);
         buffer = ScreenTraversal.collectItems(node, mapper, controller.windowManager.screenHost);
         snapshot = buffer;
      }

      boolean group = node.isSelectable();
      short hitPadding = node.getSpacing();
      short corners = node.getGroup();
      // root id in the upper 32 bits, the node's own value in the lower ones
      long radiusFlags = (long) controller.rootId << 32;
      // For example, rootId 3 and a max width of 7 give the key 0x0000000300000007.
      long compositeKey = node.getMaxWidth() | radiusFlags;

      short overscroll = 0;
      // Only ScrollContainer nodes carry an attribution id; other nodes keep 0.
      if (node instanceof ScrollContainer) {
         ScrollContainer scrollNode = (ScrollContainer) node;
         overscroll = scrollNode.getAttributionId();
      }

      if (node != null) {
         node.getMaxWidth();
      }
      node.getSpacing();
      node.getOffsetY();

      // The pool may be empty, in which case a new item is made. A reused item still holds its old
      // tree, which is why the scope check below is needed.
      ImageConfig2 item = (ImageConfig2) ImageConfig2.POOL.acquire();
      if (item == null) {
         item = new ImageConfig2();
      }

      int snapAlign = left + width;
      int density = top + height;

      item.info = info;
      item.bounds.set(left, top, snapAlign, density);

      item.selectable = group;
      item.spacing = hitPadding;
      item.group = corners;
      item.version = rootId;
      item.animated = animated;

      // When the pooled tree belongs to the same scope, it is given the new info instead of being
      // rebuilt. Otherwise a new tree is built with tag and name taken from feature flags.
      if (item.tree != null && item.tree.A0O.scopeId == context.scopeId) {
         ComponentTree tree = item.tree;
         tree.A0N(info);
      } else {
         ComponentTreeBuilder builder = ComponentTree.A01(context, info);
         builder.tag = FeatureFlags.getString(1976);
         builder.name = FeatureFlags.getString(1949);
         // With no looper on the screen host, the builder keeps its default handler.
         if (looper != null) {
            builder.mainThreadHandler = new MainThreadHandler(looper);
         }
         builder.asyncLayout = false;
         item.tree = builder.build();
      }

      item.actionBuffer = snapshot;
      item.key = compositeKey;
      item.attributionId = overscroll;

      return item;
   }

   /**
    * Empty input returns the shared immutable empty list. Otherwise the result holds one item per
    * node, in the same order.
    */
   public static List toLayoutInfoList(ComponentController controller, List nodes) {
      if (nodes.isEmpty()) {
         return Collections.emptyList();
      }

      ArrayList result = new ArrayList(nodes.size());
      int size = nodes.size();

      for (int i = 0; i < size; i++) {
         ViewNode node = (ViewNode) nodes.get(i);
         ImageConfig2 info = toLayoutInfo(controller, node);
         result.add(info);
      }

      return result;
   }

   /**
    * Measures the tree with EXACTLY specs taken from the bounds. For example, 100x50 bounds
    * measure at exactly 100 by 50. config.tree must be set, which toLayoutInfo ensures.
    */
   public static void measureTree(ImageConfig2 config) {
      ComponentTree tree = null;
      try {
         tree = config.tree;
         int w = View.MeasureSpec.makeMeasureSpec(config.bounds.width(),
                                                  View.MeasureSpec.EXACTLY);
         int h = View.MeasureSpec.makeMeasureSpec(config.bounds.height(),
                                                  View.MeasureSpec.EXACTLY);
         tree.A0K(w, h);
      } catch (Throwable e) {
         throw e;
      }
   }

   public static void measureAll(List configs) {
      int count = configs.size();
      for (int i = 0; i < count; i++) {
         ImageConfig2 cfg = (ImageConfig2) configs.get(i);
         measureTree(cfg);
      }
   }

   /**
    * Runs only on the main thread and rejects negative indexes. Items are built and measured here
    * before posting, so the binder receives measured layouts. An empty node list still posts
    * message 5, with an empty list.
    */
   public final void insertItemsAt(List nodes, int index) {
      ThreadChecker.assertMainThread();

      if (index < 0) {
         throw new IllegalStateException("trying to insert item to position: " + index);
      }
      
      List layouts = toLayoutInfoList(this, nodes);
      measureAll(layouts);

      binderController.sendMessage(5, index, 0, layouts);
   }
}
