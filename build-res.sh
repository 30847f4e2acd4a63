#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): unpacks the AARs that Maven copied into target/aars and
# target/test-aars, puts their classes on the class paths, and compiles the app's and the
# libraries' resources with Debian's aapt v1 into target/resources.ap_ and the library R classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target; G=$T/generated-sources/r; X=$T/aar-x
rm -rf "$X" "$G" "$T/ids"; mkdir -p "$X" "$G" "$T/classes" "$T/test-classes" "$T/ids/values"
res=(); pkgs=()
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  [ -e "$a" ] || continue
  d=$X/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  case $a in "$T"/test-aars/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor a format= on an android: attr.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ "$p" = androidx.recyclerview ] || pkgs+=("$p")
  fi
done
# aapt v1 needs every id declared before a layout refers to it.
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$X"/*/res 2>/dev/null | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay --non-constant-id --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S "$T/ids" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$G" -F "$T/resources.ap_"
# The committed R classes of the app and of recyclerview are the ones compiled.
rm -f "$G/com/talrario/app/R.java" "$G/androidx/recyclerview/R.java"
