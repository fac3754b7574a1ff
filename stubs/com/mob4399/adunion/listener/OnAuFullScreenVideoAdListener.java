/* Stand-in for the 4399 AdUnion ad SDK, which no registry here serves: only the members this project calls. */
package com.mob4399.adunion.listener;

public interface OnAuFullScreenVideoAdListener extends OnAuVideoAdListener {
}
