#!/bin/bash
# Build step (generate-sources): unpacks each AAR's classes into the class folders and compiles
# src/main/res with the AARs' resources by Debian's aapt into R.java files and the resource apk
# that Robolectric loads. Usage: prepare.sh <build dir> <framework-res.apk>
set -e
T=$1; FW=$2
sum=$( (ls -l "$T"/aars "$T"/test-aars 2>/dev/null; find src/main/AndroidManifest.xml src/main/res build/prepare.sh -type f | sort | xargs md5sum) | md5sum)
[ -f "$T/prepare.stamp" ] && [ "$(cat "$T/prepare.stamp")" = "$sum" ] && [ -f "$T/resources.apk" ] && exit 0
rm -rf "$T/aar" "$T/generated-sources/r"; mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unjar() { unzip -o -q "$1" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$2" 2>&1 | grep -v "excluded filename not matched" || true; }
res=(); pkgs=()
for dir in aars test-aars; do
  out=$T/classes; [ $dir = test-aars ] && out=$T/test-classes
  for aar in "$T"/$dir/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); [ $dir = test-aars ] && [ -e "$T/aars/$name.aar" ] && continue
    x=$T/aar/$name; mkdir -p "$x"; unzip -o -q "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unjar "$x/classes.jar" "$out"
    # SmartRefreshLayout (its kernel and the classics header it needs) is built on the old support library: point it at AndroidX.
    [ "${name#refresh-layout-kernel}" != "$name" ] && java build/Jetify.java "$out/com/scwang"
    for j in "$x"/libs/*.jar; do [ -e "$j" ] && unjar "$j" "$out"; done
    [ $dir = test-aars ] && continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    [ -d "$x/res" ] || continue
    # aapt v1 (Android 10) reads no newer syntax: rewrite a copy of the library resources.
    find "$x/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
    find "$x/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
      -e 's#<attr name="android:lStar"\s*/>##g' {} +
    find "$x/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$x/res")
  done
done
pkgs+=(com.zendetor.gui)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vxE 'com\.calvolia\.calvolia|com\.calvolia\.re|com\.zendetor\.unity|com\.zendetor\.walletconnect' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.apk"
# androidx.core reads ColorStateListItem_android_lStar, whose attribute aapt v1 cannot hold: point it at lStar.
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's#(public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);)#\1 public static \2int ColorStateListItem_android_lStar=\3;#' {} +
echo "$sum" > "$T/prepare.stamp"
