/*
 * PictureSelector's BottomNavBar under the name the preview pieces use: NavBarListener = OnBottomNavBarListener
 * (onCheckOriginalChange, onFirstCheckOriginalSelectedChange, onEditImage).
 */
package com.picture.widget;

public class BottomNavBar {
    public abstract static class NavBarListener {
        public void onRefreshRequested() {
        }

        public void onSelectCurrentRequested() {
        }

        public void onAuxiliaryAction() {
        }
    }
}
