<?xml version="1.0" encoding="ISO-8859-1" ?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- Help set of the storage array manager, found by HelpSet.findHelpSet(loader, "zaltevo/v0700api01/sam/help/sam"). -->
<helpset version="2.0">
  <title>Storage Array Manager Help</title>
  <maps>
    <homeID>intro_SAM</homeID>
    <mapref location="sam_map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>sam_toc.xml</data>
  </view>
</helpset>
