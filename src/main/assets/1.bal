# Layout "1", read by ActivityWrapper.LoadLayout: a view a line, a parent before its children, in dip.
# name,type,parent,left,top,width,height,visible,background,text (an ImageView's: its image),event
panel1,Panel,,0,0,320,480,1,#263238,,
imageview1,ImageView,,5,105,60,80,1,,,
lblstatus,Label,,10,10,300,25,1,,,
camicon,ImageView,,120,380,80,80,1,,camicon.png,
lblcountdown,Label,,100,160,120,120,0,#99000000,,
lblsnapno,Label,,60,220,200,40,0,#99000000,,
controlpanel,Panel,,245,10,70,270,1,,,
btnchangecamera,Button,controlpanel,0,0,70,45,1,,Camera,changecamera
btneffect,Button,controlpanel,0,50,70,45,1,,Effect,
btnflash,Button,controlpanel,0,100,70,45,1,,Flash,
btnpicturesize,Button,controlpanel,0,150,70,45,1,,Size,
btnunlink,Button,controlpanel,0,200,70,45,1,,Unlink,
btncounttime,Button,,5,10,70,40,1,,3 Sec,
btnsnap,Button,,5,55,70,40,1,,1 Snap,
privacylabel,Label,,110,440,100,20,1,,Privacy Policy,
logopanel,Panel,,0,0,320,480,0,#1565C0,,
logolabel,Label,logopanel,0,200,320,60,1,,D-Camera,
