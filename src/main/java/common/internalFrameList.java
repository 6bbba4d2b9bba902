/*
 * A package-private registry of internal frames, matched by each frame's sameId. addNewWindow does
 * no duplicate check, so several frames may share an id. The removal methods scan from the end and
 * differ in two ways: whether they stop at the first match and whether they dispose the frame.
 * findWindow scans from the start instead.
 */
package common;

import java.util.Vector;

class internalFrameList{

    private Vector windowVector;

    public internalFrameList(){
        super();
        windowVector = new Vector (0);
    }

    public void addNewWindow(internalFrameGeneric aWindow){
        windowVector.add(aWindow);
    }

    /**
     * Walking backwards keeps each removal from shifting entries not yet visited, so every frame
     * with the id is removed and disposed.
     */
    public void removeAllWindowsWithId(Object id){

        boolean found = false;
        int i =  windowVector.size()-1;
        internalFrameGeneric aWindow = null;

        while (i > -1 ){
            aWindow = (internalFrameGeneric)windowVector.get(i);
            found = aWindow.sameId (id);
            if(found==true){
                // close old evaluation window if exists
                windowVector.remove(i);
                aWindow.dispose();
            }
            i--;
        }
    }

    /**
     * Runs from the last index down, so removing index i never moves an entry still to be handled.
     */
    public void removeAndCloseAllWindows(){
        for(int i = windowVector.size()-1; i>=0;i--){
            ((internalFrameGeneric)windowVector.get(i)).dispose();
            windowVector.remove(i);
        }
    }

    /**
     * Stops at the first match from the end, which is the most recently added frame with that id,
     * and leaves the frame open.
     */
    public void removeWindow(Object id){
        boolean found = false;
        int i =  windowVector.size()-1;
        internalFrameGeneric aWindow = null;

        while (i > -1 && found==false){
            aWindow = (internalFrameGeneric)windowVector.get(i);
            found = aWindow.sameId (id);
            if(found==true){
                // forget the window without closing it
                windowVector.remove(i);
            }
            i--;
        }
    }

    /**
     * Like removeWindow, but also disposes the matching frame.
     */
    public void removeAndCloseWindow(Object windowId){
        boolean found = false;
        int i =  windowVector.size()-1;
        internalFrameGeneric aWindow = null;

        while (i > -1 && found==false){
            aWindow = (internalFrameGeneric)windowVector.get(i);
            found = aWindow.sameId (windowId);
            if(found==true){
                // close old evaluation window if exists
                aWindow.dispose();
                windowVector.remove(i);
            }
            i--;
        }

    }

    /**
     * Scans from the front, so with duplicate ids it returns the earliest added frame, while the
     * single-removal methods act on the latest. Returns null when nothing matches.
     */
    public internalFrameGeneric findWindow(Object windowId){

        int i=0;
        boolean found = false;
        internalFrameGeneric aWindow = null;
        while((found==false)&(i<windowVector.size())){
            aWindow = (internalFrameGeneric)windowVector.get(i);
            found = aWindow.sameId(windowId);
            if(found==false) i++;
        }
        if(found)
            return aWindow;
        else
            return null;
    }

}
